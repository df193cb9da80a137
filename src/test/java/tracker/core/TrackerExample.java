/*
 * Drives the tracker end to end as an app would, inside Robolectric, against a local
 * TrackingServer that accepts only app id app-1. Setup stores the app id and store preference,
 * points the static verify URL at the server, registers AppState and NetworkReceiver and resumes
 * an activity; only after that are requests added through RequestManager. The run ends when the
 * app id status reaches 2, as an unknown id does in TrackerTest, or when the server holds every
 * param, and then prints what was stored, received and left queued.
 */
package tracker.core;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import data.RequestQueue;
import lifecycle.AppState;
import tracker.server.TrackingServer;
import util.TrackerPrefs;
import util.UrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tracker's caller, as an app would be. Run: mvn test -Dtest=TrackerExample
 * [-DappId=...] [-Dparams=a=1,b=2]
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrackingServer server = new TrackingServer("app-1");
        TrackerPrefs.setAppId(app, System.getProperty("appId", "app-1"));
        TrackerPrefs.setStorePreference(app, "play");
        UrlBuilder.setVerifyServiceUrl(server.getBaseUrl() + "/verify");
        app.registerActivityLifecycleCallbacks(new AppState());
        app.registerReceiver(new NetworkReceiver(app), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // setup() creates, starts and resumes the activity, and AppState, registered above, sees
        // that resume.
        Robolectric.buildActivity(Activity.class).setup();

        // Split on commas only, so a param cannot hold a comma: -Dparams=a=1,b=2 gives a=1 and
        // b=2, and the default sends utm_source twice.
        String[] params = System.getProperty("params", "utm_source=news,utm_source=mail").split(",");
        for (String param : params) {
            RequestManager.getInstance().addRequest(app, param);
        }
        // Used only to count, at the end, what the tracker has not sent.
        RequestQueue queue = new RequestQueue(app);
        // Waits on either outcome, so an unknown appId ends the run instead of timing out; await
        // also needs the manager idle and fails after 500 polls.
        TrackerTest.await(() -> TrackerPrefs.getAppIdStatus(app) == 2 || server.getReceived().size() == params.length);

        System.out.println("app id status: " + TrackerPrefs.getAppIdStatus(app));
        System.out.println("tracking endpoint: " + TrackerPrefs.getTrackingEndpoint(app));
        System.out.println("server received: " + server.getReceived());
        System.out.println("left in queue: " + queue.getAll().size());
        server.stop();
    }
}
