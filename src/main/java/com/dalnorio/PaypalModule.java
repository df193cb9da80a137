/*
 * Collects PayPal Magnes device data when React Native initializes the module and serves the
 * results to JavaScript. initialize sets up the SDK and stores the client metadata id and device
 * info, or stores the exception message if it fails. The two getters resolve from these fields or
 * reject with the stored error. resetMagnes clears the id and runs initialize again.
 */
package com.dalnorio;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONObject;

import lib.android.paypal.com.magnessdk.MagnesResult;
import lib.android.paypal.com.magnessdk.MagnesSDK;
import lib.android.paypal.com.magnessdk.MagnesSettings;

public class PaypalModule extends ReactContextBaseJavaModule {

    private String paypalcmid = null;
    private JSONObject deviceInfo = null;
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

            MagnesSettings magnesConfigData = new MagnesSettings.Builder(reactContext).build();

            MagnesSDK.getInstance().setUp(magnesConfigData);

            MagnesResult magnesResult = MagnesSDK.getInstance().collectAndSubmit(reactContext);

            // If setUp or collectAndSubmit throws, these assignments are skipped and both fields
            // keep their previous values.
            paypalcmid = magnesResult.getPaypalClientMetaDataId();
            deviceInfo = magnesResult.getDeviceInfo();
        } catch (Exception e) {
            error = e.getMessage();
            Log.e("PaypalModule", "Error initializing Magnes", e);
        }


    }

    @ReactMethod
    public void resetMagnes() {
        // Clearing the id first makes getPaypalClientMetaDataId reject if the rerun fails;
        // deviceInfo is not cleared.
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
            promise.resolve(deviceInfo.toString());
        }
    }
}
