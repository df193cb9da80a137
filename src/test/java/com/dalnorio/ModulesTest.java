package com.dalnorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.BannerMessage;
import com.google.firebase.inappmessaging.model.Button;
import com.google.firebase.inappmessaging.model.ImageData;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.Text;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    private ReactApplicationContext reactContext;

    /**
     * A fresh launch per test makes sure the application's React context exists; it is kept to
     * fetch modules and read emitted events.
     */
    @Before
    public void launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        reactContext = app.getReactNativeHost().getCurrentReactContext();
    }

    private static BannerMessage banner(Button button) {
        return new BannerMessage(new Text("Hello"), new Text("News"), "#FFFFFF",
                new ImageData("https://example.org/a.png"), new Action("https://example.org/go", button));
    }

    @Test
    public void payPalServesMagnesIdAndDeviceInfoAndResetGivesANewId() throws Exception {
        PaypalModule module = (PaypalModule) reactContext.getNativeModule("PayPalModule");
        PromiseImpl first = new PromiseImpl();
        module.getPaypalClientMetaDataId(first);
        assertEquals("resolve", first.await(1));
        PromiseImpl info = new PromiseImpl();
        module.getDeviceInfo(info);
        assertEquals("resolve", info.await(1));
        // Device info resolves to a JSON string, not a map, so it is parsed before app_id is read.
        assertEquals("com.dalnorio", new JSONObject((String) info.getValue()).getString("app_id"));

        module.resetMagnes();
        PromiseImpl second = new PromiseImpl();
        module.getPaypalClientMetaDataId(second);
        second.await(1);
        // No id value is pinned, only that resetMagnes leads to a different one.
        assertNotEquals(first.getValue(), second.getValue());
    }

    @Test
    public void payPalWithoutAMagnesResultRejectsWithTheStoredError() throws Exception {
        // A module built with a null context is expected to keep the failure from initialize and
        // reject an id request with that message rather than throw.
        PaypalModule module = new PaypalModule(null);
        module.initialize();
        PromiseImpl promise = new PromiseImpl();
        module.getPaypalClientMetaDataId(promise);
        assertEquals("reject", promise.await(1));
        assertEquals("Magnes settings need a context", promise.getValue());
    }

    @Test
    public void bannerReachesJsAndOtherMessagesOnlyAreDismissed() {
        FirebaseInAppMessaging messaging = FirebaseInAppMessaging.getInstance();
        // Both this banner and the plain message below are expected to leave the dismiss type
        // UNKNOWN_DISMISS_TYPE; what tells them apart is whether an event reaches JS.
        FirebaseInAppMessaging.DisplayCallbacks callbacks = messaging.displayMessage(banner(new Button(new Text("Open"))));
        assertEquals(InAppMessagingDismissType.UNKNOWN_DISMISS_TYPE, callbacks.getDismissType());
        assertEquals(1, reactContext.getEmittedEvents().size());
        assertEquals("InAppMessage", reactContext.getEmittedEvents().get(0).name);
        Map<?, ?> event = (WritableMap) reactContext.getEmittedEvents().get(0).data;
        // The map's string form fixes the key order and the names JS reads, with the action url
        // under actionButton and the button text under actionButtonText.
        assertEquals("{title=Hello, body=News, backgroundColor=#FFFFFF, imageData=https://example.org/a.png, "
                + "actionButton=https://example.org/go, actionButtonText=Open}", event.toString());

        // A message that is not a banner adds no event, so the count stays at 1.
        assertEquals(InAppMessagingDismissType.UNKNOWN_DISMISS_TYPE, messaging.displayMessage(new InAppMessage()).getDismissType());
        assertEquals(1, reactContext.getEmittedEvents().size());
        // A banner without body, image or button still emits every key, with null values, as the
        // second event at index 1.
        messaging.displayMessage(new BannerMessage(new Text("Hello"), null, "#FFFFFF", null, new Action("https://example.org/go", null)));
        assertEquals("{title=Hello, body=null, backgroundColor=#FFFFFF, imageData=null, actionButton=https://example.org/go, "
                + "actionButtonText=null}", reactContext.getEmittedEvents().get(1).data.toString());
    }

    @Test
    public void installReferrerComesFromTheStoreOrIsNotSupported() throws Exception {
        InstallReferrerModule module = (InstallReferrerModule) reactContext.getNativeModule("InstallReferrer");
        PromiseImpl none = new PromiseImpl();
        module.getInstallReferrer(none);
        // Idling the main looper lets the work queued by the referrer call run before await reads
        // the promise.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reject FEATURE_NOT_SUPPORTED", none.await(1));

        StoreStandIn.install(RuntimeEnvironment.getApplication(), "utm_source=news");
        PromiseImpl promise = new PromiseImpl();
        module.getInstallReferrer(promise);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("resolve", promise.await(1));
        Map<?, ?> details = (WritableMap) promise.getValue();
        assertEquals("utm_source=news", details.get("installReferrer"));
        // The click time comes back as a double, 1700000000.0, from the long 1700000000L passed
        // first to the service.
        assertEquals(1700000000.0, details.get("referrerClickTimestampSeconds"));
        assertEquals("1.0.0", details.get("installVersion"));
    }

    @Test
    public void networkMetricsResolvesTimingsOrRejectsWithError() throws Exception {
        // Port 0 lets the system pick a free loopback port, which getAddress reads back for the
        // request url.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                // The handler runs after the connection is made, so this 300 ms delay shows in
                // totalTime, expected to be at least 250, but not in the DNS or connect times,
                // expected below 250.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // A length of -1 sends no body, so the exchange ends once the 204 headers are written.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            NetworkMetricsModule module = (NetworkMetricsModule) reactContext.getNativeModule("NetworkMetrics");
            PromiseImpl promise = new PromiseImpl();
            module.fetchMetrics("http://127.0.0.1:" + server.getAddress().getPort() + "/", promise);
            assertEquals("resolve", promise.await(10));
            Map<?, ?> metrics = (WritableMap) promise.getValue();
            assertTrue((Double) metrics.get("totalTime") >= 250);
            assertTrue((Double) metrics.get("dnsTime") < 250);
            assertTrue((Double) metrics.get("connectTime") < 250);

            // With the server stopped, a second request to the same port fails, and the module is
            // expected to reject with code ERROR.
            server.stop(0);
            PromiseImpl failed = new PromiseImpl();
            module.fetchMetrics("http://127.0.0.1:" + server.getAddress().getPort() + "/", failed);
            assertEquals("reject ERROR", failed.await(10));
        } finally {
            server.stop(0);
        }
    }
}
