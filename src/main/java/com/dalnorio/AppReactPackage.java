/*
 * Registers the app's five native modules with React Native. Each module is built with the same
 * application context when the package's modules are created, and the package adds no view
 * managers.
 */
package com.dalnorio;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new PaypalModule(reactContext));
        modules.add(new InAppNotificationsModule(reactContext));
        modules.add(new InstallReferrerModule(reactContext));
        modules.add(new DeviceInfoModule(reactContext));
        modules.add(new NetworkMetricsModule(reactContext));
        return modules;
    }

    @Override
    public List<com.facebook.react.uimanager.ViewManager> createViewManagers(
        ReactApplicationContext reactContext) {
        // An empty list means this package contributes no native UI components.
        return Collections.emptyList();
    }
}
