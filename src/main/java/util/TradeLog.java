/*
 * Static pass-throughs to android.util.Log that keep the caller's tag. exception instead uses a
 * fixed tag, the throwable's string form as the message, and the throwable itself, so its stack
 * trace is logged too.
 */
package util;

import android.util.Log;

/**
 * The tracker's logging, over android.util.Log.
 */
public abstract class TradeLog {

    public static void error(String tag, String message) {

        Log.e(tag, message);

    }

    public static void warning(String tag, String message) {

        Log.w(tag, message);

    }

    public static void info(String tag, String message) {

        Log.i(tag, message);

    }

    public static void debug(String tag, String message) {

        Log.d(tag, message);

    }

    public static void exception(Throwable e) {

        Log.e("TradeTracker", String.valueOf(e), e);

    }

}
