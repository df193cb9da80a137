/*
 * Installs a store package on Robolectric's package manager and registers a referrer service
 * component under it. It adds the intent filter a bind by action resolves through. It then routes
 * binds to that component to an in-process GetInstallReferrerService built with the given
 * referrer, fixed click and install times and version 1.0.0. Call it before the module call that
 * should see the store.
 */
package com.dalnorio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * Puts the store with its referrer service on the Robolectric device, answering with the given
 * referrer.
 */
final class StoreStandIn {

    private StoreStandIn() {
    }

    static void install(Application app, String referrer) throws PackageManager.NameNotFoundException {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.setLongVersionCode(80837300);
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(store);

        ServiceInfo service = new ServiceInfo();
        service.packageName = store.packageName;
        service.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        packageManager.addOrUpdateService(service);
        ComponentName component = new ComponentName(service.packageName, service.name);
        // The filter lets an intent with this action resolve to the component;
        // setComponentNameAndServiceForBindService then connects a bind to it to the given service
        // object.
        packageManager.addIntentFilterForService(component,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(component,
                new GetInstallReferrerService(referrer, 1700000000L, 1700000100L, "1.0.0"));
    }
}
