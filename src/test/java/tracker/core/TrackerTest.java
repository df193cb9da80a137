/*
 * Checks RequestManager against a fresh local TrackingServer per test, which accepts only app id
 * app-1. setUp clears the manager's singleton by reflection and repoints the static verify URL at
 * the new server, so nothing carries over between tests. The cases cover verify then send, refusal
 * of empty params and unknown ids, a failed send retried no sooner than an hour later and dropped
 * after three sends, a reconnect held back until an activity resumes, and HttpHelper's reading of
 * verify answers. await is shared with TrackerExample and is how every test waits for the tracker.
 */
package tracker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import data.RequestQueue;
import lifecycle.AppState;
import model.QueuedRequest;
import tracker.server.TrackingServer;
import util.TrackerPrefs;
import util.UrlBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    private Application app;
    private TrackingServer server;
    /**
     * Reads the same stored queue the tracker fills, so tests can see what is still pending.
     */
    private RequestQueue queue;

    @Before
    public void setUp() throws Exception {
        // Must run before any getInstance call in the test, or the instance built in an earlier
        // test would be reused.
        ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // Binds a new free port each time, which is why the static verify URL is set again below.
        server = new TrackingServer("app-1");
        UrlBuilder.setVerifyServiceUrl(server.getBaseUrl() + "/verify");
        TrackerPrefs.setStorePreference(app, "play");
        TrackerPrefs.setAppId(app, "app-1");
        queue = new RequestQueue(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds and the tracker's threads are done. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 500 rounds runs the main looper's pending work, checks, then sleeps 20 ms,
        // so it gives up after about ten seconds plus looper time; work posted to the main looper
        // runs only when it is idled here.
        RequestManager manager = RequestManager.getInstance();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The private loading and verifying fields are read by name, so renaming them breaks
            // every test at run time; requiring both false means await(() -> true) still waits for
            // work already under way.
            if (condition.getAsBoolean() && !(boolean) ReflectionHelpers.getField(manager, "loading")
                    && !(boolean) ReflectionHelpers.getField(manager, "verifying")) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("tracker did not settle");
    }

    @Test
    public void addRequestVerifiesTheAppIdAndSendsTheQueue() throws Exception {
        // The second add may come while the first is still verifying; the server must still get
        // both, in call order.
        RequestManager.getInstance().addRequest(app, "a=1");
        RequestManager.getInstance().addRequest(app, "b=2");
        await(() -> server.getReceived().size() == 2);

        assertEquals(Arrays.asList("a=1", "b=2"), server.getReceived());
        // Status 1 and the /track endpoint both come from the server's valid answer.
        assertEquals(1, TrackerPrefs.getAppIdStatus(app));
        assertEquals(server.getBaseUrl() + "/track", TrackerPrefs.getTrackingEndpoint(app));
        assertTrue(queue.getAll().isEmpty());
    }

    @Test
    public void emptyParamsAndAnInvalidAppIdAreRefused() throws Exception {
        // An empty param string is refused before anything is queued, so no await is needed.
        RequestManager.getInstance().addRequest(app, "");
        assertTrue(queue.getAll().isEmpty());

        // The server answers valid false for this id; the a=1 request is not kept and the status
        // ends at 2.
        TrackerPrefs.setAppId(app, "unknown");
        RequestManager.getInstance().addRequest(app, "a=1");
        await(() -> TrackerPrefs.getAppIdStatus(app) == 2);
        assertTrue(queue.getAll().isEmpty());
        // With status 2 stored, a later add leaves the queue empty at once and nothing reaches the
        // server.
        RequestManager.getInstance().addRequest(app, "b=2");
        assertTrue(queue.getAll().isEmpty());
        assertTrue(server.getReceived().isEmpty());
    }

    @Test
    public void aFailedSendIsRetriedAnHourLaterAndDroppedAfterThreeSends() throws Exception {
        // Storing status 1 and the endpoint as if already verified sends this test straight to
        // /track, with no /verify call.
        TrackerPrefs.setAppIdStatus(app, 1);
        TrackerPrefs.setTrackingEndpoint(app, server.getBaseUrl() + "/track");
        // Makes /track answer 500, so every send below fails.
        server.setFailing(true);
        // Taken before the add so the retry time has a lower bound: at least before + 3,600,000
        // ms.
        long before = System.currentTimeMillis();
        RequestManager.getInstance().addRequest(app, "a=1");
        await(() -> queue.getAll().get(0).getRetryAttempts() == 1);

        QueuedRequest request = queue.getAll().get(0);
        assertTrue(request.getNextRetryTime() >= before + TimeUnit.HOURS.toMillis(1));
        // next() gives null while the only request is not due for an hour.
        assertNull(queue.next());
        for (int attempts = 2; attempts <= 3; attempts++) {
            request = queue.getAll().get(0);
            // A retry time of 0, stored by update, makes the request due now, and
            // loadQueuedRequests sends it again: the second failed send leaves retryAttempts at 2,
            // the third drops the request, so that round waits for an empty queue.
            request.setNextRetryTime(0);
            queue.update(request);
            RequestManager.getInstance().loadQueuedRequests(app);
            // A final copy of the loop counter, as the lambda requires.
            int sends = attempts;
            await(() -> sends == 3 ? queue.getAll().isEmpty() : queue.getAll().get(0).getRetryAttempts() == sends);
        }
        assertTrue(queue.getAll().isEmpty());
    }

    @Test
    public void aReconnectInTheBackgroundWaitsForTheNextResume() throws Exception {
        // Wired as in TrackerExample, but no activity has resumed yet.
        app.registerActivityLifecycleCallbacks(new AppState());
        app.registerReceiver(new NetworkReceiver(app), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Queued directly rather than through addRequest.
        queue.add(new QueuedRequest("a=1"));
        // EXTRA_NO_CONNECTIVITY false makes the broadcast report a connection.
        Intent connected = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

        app.sendBroadcast(connected);
        // The always-true condition only waits for the manager to go idle; status 0 then shows no
        // verify ran while no activity was resumed.
        await(() -> true);
        assertEquals(0, TrackerPrefs.getAppIdStatus(app));

        // setup() resumes an activity, which releases the queued a=1.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        await(() -> queue.getAll().isEmpty());
        assertEquals(List.of("a=1"), server.getReceived());

        queue.add(new QueuedRequest("b=2"));
        // With the activity still resumed, a reconnect sends b=2 without waiting for another
        // resume.
        app.sendBroadcast(connected);
        await(() -> queue.getAll().isEmpty());
        assertEquals(List.of("a=1", "b=2"), server.getReceived());
        activity.pause();
    }

    @Test
    public void appIdAnswersWithoutTheKeyOrWithBadJsonAreRejected() {
        // isAppIdValid needs the valid key; a body with only the endpoint, or JSON that fails to
        // parse, gives false.
        assertTrue(HttpHelper.isAppIdValid("{\"valid\":true}"));
        assertFalse(HttpHelper.isAppIdValid("{\"trackingEndpointURL\":\"http://x\"}"));
        assertFalse(HttpHelper.isAppIdValid("{valid"));
        // parseTrackingEndpoint returns the trackingEndpointURL value, or null when the key is
        // missing or the JSON fails to parse.
        assertEquals("http://x", HttpHelper.parseTrackingEndpoint("{\"trackingEndpointURL\":\"http://x\"}"));
        assertNull(HttpHelper.parseTrackingEndpoint("{\"valid\":true}"));
        assertNull(HttpHelper.parseTrackingEndpoint("{valid"));
    }
}
