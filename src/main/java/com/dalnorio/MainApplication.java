/*
 * Supplies the app's React Native host. One host is built when the Application is created and is
 * returned on every call, and its package list is the only source of native modules.
 */
package com.dalnorio;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

/**
 * The app's Application: hands this app's package to the React host.
 */
public class MainApplication extends Application implements ReactApplication {

    /**
     * Built once per Application instance, with the Application as its context; getReactNativeHost
     * always returns this same object.
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // singletonList is immutable and holds just AppReactPackage, so any further package
            // has to be added here.
            return Collections.singletonList(new AppReactPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
