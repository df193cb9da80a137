/*
 * Reads and writes four settings in one private SharedPreferences file, which every call looks up
 * again through prefs. Setters use apply, so the disk write is queued while later reads see the
 * new value at once. String getters return null and getAppIdStatus returns 0 when nothing was
 * stored, so an app that never stored a status reads as not yet verified.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tracker's settings in SharedPreferences. App id status: 0 = not yet verified, 1 = valid,
 * 2 = invalid.
 */
public abstract class TrackerPrefs {

    /**
     * Every key below lives in this one file, so renaming the file or a key makes reads miss
     * values already stored on a device.
     */
    private static final String PREFS_NAME = "tracker_prefs";
    private static final String APP_ID = "app_id";
    private static final String APP_ID_STATUS = "app_id_status";
    private static final String STORE_PREFERENCE = "store_preference";
    private static final String TRACKING_ENDPOINT = "tracking_endpoint";

    private static SharedPreferences prefs(Context context) {

        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    }

    public static String getAppId(Context context) {

        return prefs(context).getString(APP_ID, null);

    }

    public static void setAppId(Context context, String appId) {

        prefs(context).edit().putString(APP_ID, appId).apply();

    }

    public static int getAppIdStatus(Context context) {

        return prefs(context).getInt(APP_ID_STATUS, 0);

    }

    public static void setAppIdStatus(Context context, int status) {

        prefs(context).edit().putInt(APP_ID_STATUS, status).apply();

    }

    public static String getStorePreference(Context context) {

        return prefs(context).getString(STORE_PREFERENCE, null);

    }

    public static void setStorePreference(Context context, String storePreference) {

        prefs(context).edit().putString(STORE_PREFERENCE, storePreference).apply();

    }

    public static String getTrackingEndpoint(Context context) {

        return prefs(context).getString(TRACKING_ENDPOINT, null);

    }

    public static void setTrackingEndpoint(Context context, String trackingEndpoint) {

        prefs(context).edit().putString(TRACKING_ENDPOINT, trackingEndpoint).apply();

    }

}
