package com.dalnorio;

import Xf.c_2;
import Xf.d_2;
import Xf.e_2;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONObject;

/**
 * Computes the PayPal client metadata id and device info once at initialize and serves the cached
 * values to JS.
 */
public class PaypalModule extends ReactContextBaseJavaModule {

    private String paypalcmid = null;
    private JSONObject deviceInfo = null;
    /**
     * Message of the last initialize failure; it is what JS receives on rejection.
     */
    private String error = null;

    PaypalModule(ReactApplicationContext context) {
        super(context);

    }

    @Override
    public String getName() {
        return "PayPalModule";
    }

    @Override
    public void initialize() {
        try {
            ReactApplicationContext reactContext = this.getReactApplicationContext();

            e_2 magnesConfigData = new e_2.a_2(reactContext).j();

            d_2.h().i(magnesConfigData);

            c_2 magnesResult = d_2.h().f(reactContext);

            paypalcmid = magnesResult.b();
            deviceInfo = magnesResult.a();
        } catch (Exception e) {
            error = e.getMessage();
            Log.e("PaypalModule", "Error initializing Magnes", e);
        }


    }

    @ReactMethod
    public void resetMagnes() {
        // Only the id is cleared; deviceInfo and error keep their old values unless the rerun
        // overwrites them.
        paypalcmid = null;
        initialize();
    }

    @ReactMethod
    public void getPaypalClientMetaDataId(Promise promise) {
        if (paypalcmid == null) {
            promise.reject(error);
        } else {
            promise.resolve(paypalcmid);
        }
    }

    @ReactMethod
    public void getDeviceInfo(Promise promise) {
        if (deviceInfo == null) {
            promise.reject(error);
        } else {
            // Sent as a JSON string because the promise cannot carry a JSONObject.
            promise.resolve(deviceInfo.toString());
        }
    }
}
