/*
 * Launches MainActivity under Robolectric with or without a deep link and checks what the launch
 * leaves behind. The checks cover the host's started component, the ordered module list, and the
 * splash dialog and its theme. They also cover whether a link is forwarded to a browser or kept,
 * back-press handling on both sides of SDK 30, and the in-app browser warm-up. Each test gets its
 * own activity from launch, while the application and its host are read from RuntimeEnvironment.
 */
package com.dalnorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.NativeModule;
import com.proyecto26.inappbrowser.RNInAppBrowserModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds MainActivity with an ACTION_VIEW intent whose data is the parsed link, or none, and
     * runs setup so each test starts from a resumed activity.
     */
    private static ActivityController<MainActivity> launch(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void launchStartsTheHostWithTheSplashAndTheModules() {
        launch(null);

        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactNativeHost host = app.getReactNativeHost();
        assertEquals("main", host.getStartedComponent());
        List<String> names = new ArrayList<>();
        for (NativeModule module : host.getCurrentReactContext().getNativeModules()) {
            names.add(module.getName());
        }
        // The list is compared in order, so adding a module or registering modules in another
        // sequence fails this check.
        assertEquals(Arrays.asList("PayPalModule", "InAppNotificationsModule", "InstallReferrer", "DeviceInfo", "NetworkMetrics"), names);
        ContextThemeWrapper splash = (ContextThemeWrapper) ShadowDialog.getLatestDialog().getContext();
        // The literal is a resource id, so this check is tied to the current resource build and
        // breaks if ids are reassigned.
        assertEquals(2132082982, splash.getThemeResId());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deepLinkOnAListedPathGoesToTheBrowser() {
        // The two links show the two outcomes. The first path is expected to be forwarded to a
        // browser, with the data removed from the activity's intent. The second, with a doubled
        // slash, stays in the app with its data untouched.
        MainActivity activity = launch("https://example.org/verificar-y-enviar/").get();

        Intent forwarded = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, forwarded.getAction());
        assertTrue(forwarded.getSelector().hasCategory(Intent.CATEGORY_APP_BROWSER));
        assertEquals(Uri.parse("https://example.org/verificar-y-enviar/"), forwarded.getData());
        assertNull(activity.getIntent().getData());

        MainActivity other = launch("https://example.org/redirect//").get();
        assertNull(shadowOf(other).getNextStartedActivity());
        assertEquals(Uri.parse("https://example.org/redirect//"), other.getIntent().getData());
    }

    @Test
    public void backPressFinishesAboveSdk30AndMovesTheTaskBackAtOrBelow() {
        // This first half relies on the configured test SDK being above 30.
        MainActivity activity = launch(null).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Overwriting SDK_INT makes the second launch behave as on API 30, where back press is
        // expected to move the task back instead of finishing.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        MainActivity old = launch(null).get();
        old.onBackPressed();
        assertFalse(old.isFinishing());
        assertTrue(shadowOf(old).isTaskMovedToBack());
    }

    @Test
    public void onStartWarmsTheInAppBrowserUp() {
        MainActivity activity = launch(null).get();
        // assertSame checks identity, so the module must hold this very activity instance, not
        // just one of the same class.
        assertSame(activity, RNInAppBrowserModule.getWarmedUpActivity());
    }
}
