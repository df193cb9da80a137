/*
 * Exposes Play Install Referrer data to JavaScript through a promise. Each getInstallReferrer call
 * builds a fresh client and starts an asynchronous connection. The listener's setup callback then
 * either reads the referrer details and resolves with them, or rejects with a code chosen from the
 * response code. The connection is ended in every branch of that callback, so a call holds it only
 * until the outcome is known.
 */
package com.dalnorio;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class InstallReferrerModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public InstallReferrerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void getInstallReferrer(final Promise promise) {
        // A new client is built per call and nothing is cached, so two overlapping calls open two
        // separate connections.
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(reactContext).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Every response code settles the promise; codes without a case of their own
                // reject under SETUP_ERROR.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            // getInstallReferrer declares RemoteException; the catch turns any
                            // exception here into a REFERRER_ERROR rejection carrying its message.
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            WritableMap params = Arguments.createMap();
                            params.putString("installReferrer", response.getInstallReferrer());
                            // Timestamps go in as doubles because the bridge map has no long
                            // setter; whole seconds stored as a long fit exactly in a double.
                            params.putDouble("referrerClickTimestampSeconds", response.getReferrerClickTimestampSeconds());
                            params.putDouble("installBeginTimestampSeconds", response.getInstallBeginTimestampSeconds());
                            params.putDouble("referrerClickTimestampServerSeconds", response.getReferrerClickTimestampServerSeconds());
                            params.putDouble("installBeginTimestampServerSeconds", response.getInstallBeginTimestampServerSeconds());
                            params.putString("installVersion", response.getInstallVersion());
                            promise.resolve(params);
                        } catch (Exception e) {
                            promise.reject("REFERRER_ERROR", e.getMessage());
                        } finally {
                            // Placing this in finally ends the connection whether the promise was
                            // resolved or rejected.
                            referrerClient.endConnection();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        promise.reject("FEATURE_NOT_SUPPORTED", "Feature not supported on this device");
                        referrerClient.endConnection();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        promise.reject("SERVICE_UNAVAILABLE", "Service unavailable");
                        referrerClient.endConnection();
                        break;
                    default:
                        promise.reject("SETUP_ERROR", "Install referrer setup failed with code " + responseCode);
                        referrerClient.endConnection();
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.InstallReferrer.
        return "InstallReferrer";
    }
}
