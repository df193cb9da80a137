// Stand-in for react-native-inappbrowser: onStart warms the in-app browser up for the activity;
// no browser is bound here, the warmed-up activity is only kept.
package com.proyecto26.inappbrowser;

import android.app.Activity;

public final class RNInAppBrowserModule {
    private static Activity warmedUpActivity;

    private RNInAppBrowserModule() {
    }

    public static void onStart(Activity activity) {
        warmedUpActivity = activity;
    }

    public static Activity getWarmedUpActivity() {
        return warmedUpActivity;
    }
}
