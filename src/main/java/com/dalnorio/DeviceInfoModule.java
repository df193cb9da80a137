/*
 * Gives the React Native bridge a native module with no methods of its own: the constructor only
 * passes the context up, and getName supplies the lookup key.
 */
package com.dalnorio;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Device info module registered for JS under the name "DeviceInfo".
 */
public class DeviceInfoModule extends ReactContextBaseJavaModule {

    /**
     * Package-private, so only code in com.dalnorio can construct it.
     */
    DeviceInfoModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "DeviceInfo";
    }
}
