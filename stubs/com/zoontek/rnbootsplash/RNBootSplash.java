// Stand-in for react-native-bootsplash: shows the splash as a dialog with the given theme.
package com.zoontek.rnbootsplash;

import android.app.Activity;
import android.app.Dialog;

public final class RNBootSplash {
    private RNBootSplash() {
    }

    public static void init(Activity activity, int themeResId) {
        new Dialog(activity, themeResId).show();
    }
}
