// Stand-in for React Native's ReactContext. It holds the host's native modules, found by name,
// and plays the JS side: what modules emit through RCTDeviceEventEmitter is kept in order.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final List<JsEvent> emittedEvents = new ArrayList<>();
    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (name, data) -> {
        synchronized (emittedEvents) {
            emittedEvents.add(new JsEvent(name, data));
        }
    };

    public ReactContext(Context base) {
        super(base);
    }

    public void addNativeModule(NativeModule module) {
        nativeModules.put(module.getName(), module);
    }

    public Collection<NativeModule> getNativeModules() {
        return nativeModules.values();
    }

    public NativeModule getNativeModule(String moduleName) {
        return nativeModules.get(moduleName);
    }

    /**
     * Any interface but RCTDeviceEventEmitter throws here, and emitted events stay in this
     * context; in React Native, JS modules are proxies whose calls reach JS.
     */
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("No JS module " + jsInterface.getName());
        }
        return jsInterface.cast(emitter);
    }

    public List<JsEvent> getEmittedEvents() {
        synchronized (emittedEvents) {
            return new ArrayList<>(emittedEvents);
        }
    }

    /** One event as JS received it. */
    public static final class JsEvent {
        public final String name;
        public final Object data;

        JsEvent(String name, Object data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public String toString() {
            return name + " " + data;
        }
    }
}
