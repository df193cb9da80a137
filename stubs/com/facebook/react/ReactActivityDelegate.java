// Stand-in for React Native's ReactActivityDelegate: on create it starts the named component on
// the application's React host; a back press that JS leaves alone goes to the activity's default.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    public void onCreate(Bundle savedInstanceState) {
        ((ReactApplication) activity.getApplication()).getReactNativeHost()
                .startReactApplication(mainComponentName);
    }

    /**
     * Always takes the default back press here; React Native's delegate first offers it to JS.
     */
    public boolean onBackPressed() {
        ((ReactActivity) activity).invokeDefaultOnBackPressed();
        return true;
    }
}
