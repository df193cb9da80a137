/*
 * Each builder returns null when its base is missing: the verify url needs setVerifyServiceUrl to
 * have run, and the tracking url needs a stored endpoint.
 */
package util;

import android.content.Context;
import android.net.Uri;

/**
 * Builds the verify and tracking urls. The verify-service address is a setting: no address is
 * built in.
 */
public abstract class UrlBuilder {

    private static String verifyServiceUrl;

    public static void setVerifyServiceUrl(String url) {

        verifyServiceUrl = url;

    }

    public static String buildVerifyUrl(String appId, String packageName) {

        if(verifyServiceUrl == null) return null;
        return Uri.parse(verifyServiceUrl).buildUpon().appendQueryParameter("appId", appId).appendQueryParameter("packageName", packageName).build().toString();

    }

    /**
     * The stored tracking endpoint with the param string as its query.
     */
    public static String buildTrackingUrl(Context context, String paramString) {

        String endpoint = TrackerPrefs.getTrackingEndpoint(context);
        if(endpoint == null) return null;
        // The separator follows the endpoint: /t?k=1 with params a=2 gives /t?k=1&a=2, while /t
        // gives /t?a=2. The param string is appended exactly as given.
        return endpoint + (endpoint.contains("?") ? "&" : "?") + paramString;

    }

}
