/*
 * Coordinates the tracker's send queue. addRequest stores a parameter string in RequestQueue,
 * starts app-id verification while the status in TrackerPrefs is 0, then tries a flush.
 * Verification and flushing each run on a new thread behind a volatile flag set inside a
 * synchronized method, so a call made while one is running returns early. Success stores the
 * endpoint, sets status 1 and posts a flush to the main thread; failure sets status 2 and clears
 * the queue.
 */
package tracker.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import model.HttpResponse;
import model.QueuedRequest;
import data.RequestQueue;
import util.TradeLog;
import util.TrackerPrefs;
import util.UrlBuilder;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

public class RequestManager {

    /**
     * Lazily created shared instance handed out by getInstance, which NetworkReceiver uses.
     */
    private static RequestManager instance;
    /**
     * Written by worker threads and read by the synchronized entry points on other threads, hence
     * volatile.
     */
    private volatile boolean loading;
    private volatile boolean verifying;

    public RequestManager() {

        loading = false;
        verifying = false;

    }

    public static synchronized RequestManager getInstance() {

        if(instance == null) instance = new RequestManager();
        return instance;

    }

    private void fetchAppId(final Context context) {

        try {

            HttpResponse response = HttpHelper.fetchResponse(UrlBuilder.buildVerifyUrl(TrackerPrefs.getAppId(context), context.getPackageName()));

            // A null or non-200 response leaves the status at 0, so a later verifyAppId call can
            // try again.
            if(response != null && response.getResponseCode() == HttpURLConnection.HTTP_OK) handleAppIdResult(context, response.getBody());
            else TradeLog.error("TradeTracker", "error fetching app id");

        }
        catch(Exception e) {

            TradeLog.error("TradeTracker", "error executing verify api");
            TradeLog.exception(e);

        }

    }

    private void processQueue(Context context) {

        try {

            RequestQueue queue = new RequestQueue(context);
            QueuedRequest request = queue.next();
            int result;

            while(request != null) {

                // Connectivity is rechecked before each send, so a lost network stops the flush
                // and leaves the remaining requests untouched.
                if(context == null || !HttpHelper.isNetworkAvailable(context)) {

                    TradeLog.warning("TradeTracker", "executing Http Api calls from queue : invalid context or network is not available");
                    return;

                }

                TradeLog.debug("TradeTracker", "loading request from queue with param string : "+request.getParamString()+" ,retry attempts : "+request.getRetryAttempts()+" ,next retry time : "+request.getNextRetryTime());

                // A -1 result from a failed connection counts as a failure and takes the retry
                // path.
                result = HttpHelper.fetchResponseCode(UrlBuilder.buildTrackingUrl(context, request.getParamString()));

                handleRequestResult(queue, request, result);
                request = queue.next();

            }

        }
        catch(Exception e) {

            TradeLog.error("TradeTracker", "error executing all requests from queue");
            TradeLog.exception(e);

        }

    }

    private void handleAppIdResult(final Context context, String appId) {

        if(HttpHelper.isAppIdValid(appId)) {

            TradeLog.info("TradeTracker", "app id is valid");
            // The endpoint is stored first, so a sender that sees status 1 also finds it.
            TrackerPrefs.setTrackingEndpoint(context, HttpHelper.parseTrackingEndpoint(appId));
            TrackerPrefs.setAppIdStatus(context, 1);
            // The flush is posted to the main looper, but loadQueuedRequests starts its own
            // thread, so sending still happens off the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {

                    loadQueuedRequests(context);

                }

            });

        }
        else {

            TradeLog.error("TradeTracker", "app id is invalid");
            // Status 2 makes addRequest reject every later request, and the clear drops the ones
            // already queued.
            TrackerPrefs.setAppIdStatus(context, 2);

            RequestQueue queue = new RequestQueue(context);
            queue.clear();

        }

    }

    // A failed request is retried later, at most two more times; otherwise it leaves the queue.
    private void handleRequestResult(RequestQueue queue, QueuedRequest request, int responseCode) {

        // Worked trace: a failure at 0 attempts sets 1, at 1 sets 2, and at 2 removes the request,
        // so it is sent at most three times. A 200 always removes it.
        if(responseCode != HttpURLConnection.HTTP_OK && request.getRetryAttempts() < 2) {

            request.setRetryAttempts(request.getRetryAttempts() + 1);
            request.setNextRetryTime(nextRetryTime());
            queue.update(request);

        }
        else queue.remove(request);

    }

    private long nextRetryTime() {

        long now = System.currentTimeMillis();
        // Retry time is one hour after the failure.
        return now + TimeUnit.HOURS.toMillis(1);

    }

    public void addRequest(Context context, String paramString) {

        try {

            // app id status: 0 = not yet verified, 1 = valid, 2 = invalid
            if(context == null || TextUtils.isEmpty(paramString) || TrackerPrefs.getAppIdStatus(context) == 2) {

                TradeLog.error("TradeTracker", "add request to queue : invalid context or empty param string or invalid app id");
                return;

            }

            TradeLog.debug("TradeTracker", "Adding request param string "+paramString+" to database");

            RequestQueue queue = new RequestQueue(context);
            queue.add(new QueuedRequest(paramString));

            // While the status is 0, the loadQueuedRequests call below returns at its status
            // check. The new request then waits for the flush posted after successful
            // verification.
            if(TrackerPrefs.getAppIdStatus(context) == 0) verifyAppId(context);
            loadQueuedRequests(context);

        }
        catch(Exception e) {

            TradeLog.error("TradeTracker", "error adding request to queue");
            TradeLog.exception(e);

        }

    }

    public synchronized void loadQueuedRequests(final Context context) {

        if(context == null || loading || !HttpHelper.isNetworkAvailable(context)) {

            TradeLog.debug("TradeTracker", "loading all requests from queue : invalid context or already loading request queue or network is not available");
            return;

        }

        // Only status 1 allows a flush; status 0 and status 2 both stop here.
        if(TrackerPrefs.getAppIdStatus(context) != 1) {

            TradeLog.debug("TradeTracker", "loading all requests from queue : app id is not valid or it is yet to be verified");
            return;

        }

        // Set before the thread starts, so a call arriving before the thread runs already sees
        // true and returns.
        loading = true;

        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                loading = true;
                TradeLog.debug("TradeTracker", "executing Http Api calls from queue : start");
                processQueue(context);
                TradeLog.debug("TradeTracker", "executing Http Api calls from queue : end");
                // processQueue catches its own exceptions and returns early on lost network, so
                // the flag is reset on those paths too.
                loading = false;

            }

        };

        new Thread(runnable).start();

    }

    public synchronized void verifyAppId(final Context context) {

        TradeLog.info("TradeTracker", "verify AppId");

        // Verification also requires a non-empty store preference.
        if(context == null || verifying || !HttpHelper.isNetworkAvailable(context) || TextUtils.isEmpty(TrackerPrefs.getStorePreference(context))) {

            TradeLog.debug("TradeTracker", "verify AppId : invalid context or app id verification already in progress or network is not available or store preference is empty");
            return;

        }

        // Only status 0 is verified; once set to 1 or 2, this method never verifies again.
        if(TrackerPrefs.getAppIdStatus(context) != 0) {

            TradeLog.debug("TradeTracker", "verify AppId : app id already verified");
            return;

        }

        verifying = true;

        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                verifying = true;
                fetchAppId(context);
                // fetchAppId catches its own exceptions, so the flag is reset after an ordinary
                // failure as well.
                verifying = false;

            }

        };

        new Thread(runnable).start();

    }

}
