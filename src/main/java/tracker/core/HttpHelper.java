/*
 * Static helpers for the tracker's networking. GET requests are opened through openConnection with
 * 60-second timeouts. fetchResponseCode returns only the status code, while fetchResponse returns
 * an HttpResponse holding the status and a body read by readStream. Two JSON readers pull the
 * "valid" flag and the "trackingEndpointURL" string out of a verification response body.
 * isNetworkAvailable asks the ConnectivityManager about the active network. Every public method
 * except openConnection logs failures and returns a fallback (-1, null, false or a partly filled
 * HttpResponse) instead of throwing.
 */
package tracker.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import model.HttpResponse;
import util.TradeLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and is used
 * through its static methods.
 */
public abstract class HttpHelper {

    public static int fetchResponseCode(String url) {

        HttpURLConnection httpConn = null;
        // -1 is returned for a rejected URL or any failure before a status is read, so callers
        // treat it like any other non-200 result.
        int response = -1;

        // URLUtil.isValidUrl returns false for null or empty strings as well as for unsupported
        // schemes, so no connection is attempted for them.
        if(!URLUtil.isValidUrl(url)) {

            TradeLog.error("TradeTracker", "execute Http Get Api Call : invalid url");
            return  response;

        }

        try{

            TradeLog.info("TradeTracker", "loading url : "+url);

            // openConnection can rethrow checked exceptions unchanged; the catch below still
            // receives them because at runtime they are ordinary Exceptions.
            httpConn = openConnection(url);
            httpConn.connect();

            response = httpConn.getResponseCode();
            TradeLog.info("TradeTracker", "Response code :  " + response);

        }
        catch (Exception e) {

            TradeLog.error("TradeTracker", "Error executing API call");
            TradeLog.exception(e);

        }
        finally {

            // Disconnects on success and on failure alike; the null check covers failures thrown
            // before openConnection returned.
            if(httpConn != null) httpConn.disconnect();

        }

        return response;

    }

    /**
     * Returns null only for a rejected URL; after any later failure the HttpResponse is still
     * returned with only the fields set before the exception.
     */
    public static HttpResponse fetchResponse(String url) {

        HttpURLConnection httpConn = null;
        InputStream is = null;

        if(!URLUtil.isValidUrl(url)) {

            TradeLog.error("TradeTracker", "execute Http Get Api Call With Response : invalid url");
            return null;

        }

        HttpResponse httpResponse = new HttpResponse();

        try{

            TradeLog.info("TradeTracker", "loading url : "+url);

            httpConn = openConnection(url);
            httpConn.connect();

            is = httpConn.getInputStream();

            // HttpURLConnection.getInputStream throws for statuses of 400 and above, so for those
            // responses neither the code nor the body is set here.
            httpResponse.setResponseCode(httpConn.getResponseCode());
            httpResponse.setBody(readStream(is));

        }
        catch (Exception e) {

            TradeLog.error("TradeTracker", "Error executing API call");
            TradeLog.exception(e);

        }
        finally {

            // Only the input stream is closed here; the stream is null when the failure happened
            // before getInputStream returned.
            if(is != null) {

                try {

                    is.close();

                }
                catch(Exception e) {

                    TradeLog.exception(e);

                }

            }

        }

        return httpResponse;

    }

    /**
     * Yields null for empty input, malformed JSON or a missing key. For example,
     * {"trackingEndpointURL":"x"} yields "x".
     */
    public static String parseTrackingEndpoint(String appIdResponse) {

        String baseURL = null;

        try {

            if(!TextUtils.isEmpty(appIdResponse)) {

                JSONObject jsonObject = new JSONObject(appIdResponse);
                if(jsonObject.has("trackingEndpointURL")) baseURL = jsonObject.getString("trackingEndpointURL");

            }

        }
        catch(JSONException e) {

            TradeLog.error("TradeTracker", "error getting base url from response");
            TradeLog.exception(e);

        }

        return baseURL;

    }

    /**
     * Only configures the connection; callers must call connect themselves.
     */
    public static HttpURLConnection openConnection(String urlString) {

        try {

            URL url = new URL(urlString);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            // Both timeouts are 60000 ms, so a stalled call can block for up to a minute while
            // connecting and up to a minute on each read.
            urlConnection.setReadTimeout(60000); // millis
            urlConnection.setConnectTimeout(60000); // millis
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);

            return urlConnection;

        }
        catch(Throwable e) {

            // Returning the result of sneakyThrow lets this line be written as a throw, which
            // satisfies the compiler without a throws clause on the method.
            throw sneakyThrow(e);

        }

    }

    /**
     * Any exception, such as a null context or a SecurityException when the network-state
     * permission is missing, is logged and yields false.
     */
    public static boolean isNetworkAvailable(Context context) {

        boolean isNetworkAvailable = false;

        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // Both connected and connecting networks count as available.
            if(networkInfo != null && networkInfo.isConnectedOrConnecting()) isNetworkAvailable = true;

        }
        catch (Exception e) {

            TradeLog.error("TradeTracker", "Error checking network availability, make sure you have included all the required permissions in manifest");
            TradeLog.exception(e);

        }

        return isNetworkAvailable;

    }

    /**
     * False for empty input, malformed JSON, a missing "valid" key or a value org.json cannot read
     * as a boolean. For example, {"valid":true} yields true.
     */
    public static boolean isAppIdValid(String appIdResponse) {

        boolean valid = false;

        try {

            if(!TextUtils.isEmpty(appIdResponse)) {

                JSONObject jsonObject = new JSONObject(appIdResponse);
                if(jsonObject.has("valid")) valid = jsonObject.getBoolean("valid");

            }

        }
        catch(Exception e) {

            TradeLog.error("TradeTracker", "error getting app id validity from response");
            TradeLog.exception(e);

        }

        return valid;

    }

    /**
     * Lines are joined without separators, so "a\nb" becomes "ab". On a read error, the text read
     * so far is returned.
     */
    private static String readStream(InputStream in) {

        BufferedReader reader = null;
        StringBuffer response = new StringBuffer();

        try {

            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";

            while ((line = reader.readLine()) != null) response.append(line);

        }
        catch (IOException e) {

            TradeLog.exception(e);

        }
        finally {

            if(reader != null) {

                try {

                    reader.close();

                }
                catch (IOException e) {

                    TradeLog.exception(e);

                }

            }

        }

        return response.toString();

    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {

        // The cast targets an erased type parameter, so nothing is checked at runtime and the
        // original throwable propagates.
        throw (T) thrown;

    }

}
