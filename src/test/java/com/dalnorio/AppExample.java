package com.dalnorio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.BannerMessage;
import com.google.firebase.inappmessaging.model.Button;
import com.google.firebase.inappmessaging.model.ImageData;
import com.google.firebase.inappmessaging.model.Text;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: launches MainActivity through the manifest, with the deep link in -Dlink, then
 * plays the JS side against the native modules. Run: mvn test -Dtest=AppExample [-Dlink=...]
 * [-Dreferrer=...] [-Durl=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() throws Exception {
        String link = System.getProperty("link");
        // A missing or empty link gives an intent with no data, the plain launch case; any other
        // value is parsed as given.
        Intent intent = new Intent(Intent.ACTION_VIEW, link == null || link.isEmpty() ? null : Uri.parse(link));
        // setup runs create, start, post-create, resume and visible, so the application, host and
        // React context exist before they are read below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        MainApplication app = (MainApplication) activity.getApplication();
        ReactNativeHost host = app.getReactNativeHost();
        ReactApplicationContext react = host.getCurrentReactContext();
        System.out.println("application: " + app.getClass().getName());
        // The splash is taken as the latest dialog Robolectric recorded; if none was shown,
        // getLatestDialog returns null and this line throws.
        System.out.println("splash theme: " + ((ContextThemeWrapper) ShadowDialog.getLatestDialog().getContext()).getThemeResId());
        System.out.println("component: " + host.getStartedComponent());
        for (NativeModule module : react.getNativeModules()) {
            System.out.println("module: " + module.getName());
        }
        // getNextStartedActivity removes the intent from Robolectric's queue, so the forwarded
        // intent can be read only once.
        Intent forwarded = shadowOf(activity).getNextStartedActivity();
        System.out.println("forwarded: " + (forwarded == null ? "nothing" : forwarded + " data=" + forwarded.getData()));
        System.out.println("intent data: " + activity.getIntent().getData());

        PaypalModule paypal = (PaypalModule) react.getNativeModule("PayPalModule");
        PromiseImpl id = new PromiseImpl();
        // The id is read before and after resetMagnes so the two printed values can be compared;
        // ModulesTest expects them to differ.
        paypal.getPaypalClientMetaDataId(id);
        System.out.println("getPaypalClientMetaDataId: " + id);
        PromiseImpl deviceInfo = new PromiseImpl();
        paypal.getDeviceInfo(deviceInfo);
        System.out.println("getDeviceInfo: " + deviceInfo);
        paypal.resetMagnes();
        PromiseImpl newId = new PromiseImpl();
        paypal.getPaypalClientMetaDataId(newId);
        System.out.println("getPaypalClientMetaDataId after resetMagnes: " + newId);

        // ModulesTest expects such a banner to come out as one InAppMessage event on the React
        // context, which the loop below prints with its fields.
        FirebaseInAppMessaging.getInstance().displayMessage(new BannerMessage(new Text("Welcome"), new Text("Your transfer is ready"),
                "#1E5AA8", new ImageData("https://example.org/banner.png"),
                new Action("https://example.org/transfer", new Button(new Text("Open")))));
        for (Object event : react.getEmittedEvents()) {
            System.out.println("JS event: " + event);
        }

        String referrer = System.getProperty("referrer");
        // Without -Dreferrer no store exists on the device, so the call below takes the path
        // ModulesTest expects to reject with FEATURE_NOT_SUPPORTED.
        if (referrer != null) {
            StoreStandIn.install(app, referrer);
        }
        PromiseImpl installReferrer = new PromiseImpl();
        ((InstallReferrerModule) react.getNativeModule("InstallReferrer")).getInstallReferrer(installReferrer);
        // Robolectric holds posted main-looper work until it is idled. Idling here, before await,
        // lets that work run, as ModulesTest also does.
        shadowOf(Looper.getMainLooper()).idle();
        installReferrer.await(5);
        System.out.println("getInstallReferrer: " + installReferrer);

        String url = System.getProperty("url");
        // Metrics are fetched only on request because the call performs a real HTTP request to the
        // given url; it gets a longer wait bound than the referrer call.
        if (url != null) {
            PromiseImpl metrics = new PromiseImpl();
            ((NetworkMetricsModule) react.getNativeModule("NetworkMetrics")).fetchMetrics(url, metrics);
            metrics.await(30);
            System.out.println("fetchMetrics: " + metrics);
        }
    }
}
