/*
 * Both fields are static, so every callbacks instance and the static methods share one count and
 * one flag. A resume increments the count and a pause decrements it, so isInForeground is true
 * from a resume until its matching pause. A resume that finds the flag set calls verifyAppId
 * before loadQueuedRequests, both with the application context.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import tracker.core.RequestManager;

/**
 * Knows whether an activity is in the foreground. On the next resume after setLoadOnResume(true)
 * it verifies the app id and sends the queue.
 */
public class AppState implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts resumes not yet matched by a pause; two overlapping activities give 2, and the count
     * falls back to 0 only after both pause.
     */
    private static int resumedActivities;
    private static boolean loadOnResume;

    public static boolean isInForeground() {

        return resumedActivities > 0;

    }

    public static void setLoadOnResume(boolean load) {

        loadOnResume = load;

    }

    @Override
    public void onActivityResumed(Activity activity) {

        resumedActivities++;

        if(loadOnResume) {

            // The flag is cleared before the two calls, so each arming triggers at most one
            // reload, even if a call throws.
            loadOnResume = false;
            RequestManager.getInstance().verifyAppId(activity.getApplicationContext());
            RequestManager.getInstance().loadQueuedRequests(activity.getApplicationContext());

        }

    }

    @Override
    public void onActivityPaused(Activity activity) {

        // The floor at zero keeps a pause without a counted resume from driving the count to -1.
        // At -1, the next resume would only reach 0 and isInForeground would stay false.
        if(resumedActivities > 0) resumedActivities--;

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
