// Stand-in for React Native's host (React Native's bridge needs native libraries that no JVM
// loads). It does the host's part only: builds the React context, creates each package's modules,
// calls initialize() on them and records the component that was started.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactApplicationContext reactContext;
    private String startedComponent;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }

    public String getStartedComponent() {
        return startedComponent;
    }

    /**
     * Builds the context on the calling thread at the first start and reuses it later; React
     * Native builds its context in the background.
     */
    void startReactApplication(String componentName) {
        if (reactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    context.addNativeModule(module);
                }
            }
            reactContext = context;
            for (NativeModule module : context.getNativeModules()) {
                module.initialize();
            }
        }
        startedComponent = componentName;
    }
}
