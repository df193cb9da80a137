package com.dalnorio;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves a JS promise with timings taken around a single request to the given URL.
 */
public class NetworkMetricsModule extends ReactContextBaseJavaModule {
    private static final String TAG = "NetworkMetricsModule";

    public NetworkMetricsModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "NetworkMetrics";
    }

    @ReactMethod
    public void fetchMetrics(String urlString, final Promise promise) {
        // Create OkHttp client to intercept network metrics
        OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // Get request timings
                    long dnsStart = System.currentTimeMillis();
                    okhttp3.Response response = chain.proceed(chain.request());
                    long dnsTime = System.currentTimeMillis() - dnsStart;

                    // Connect and total times are each measured over an empty interval
                    long connectStart = System.currentTimeMillis();
                    long connectTime = System.currentTimeMillis() - connectStart;
                    long totalStart = System.currentTimeMillis();
                    long totalTime = System.currentTimeMillis() - totalStart;

                    WritableMap metrics = Arguments.createMap();
                    metrics.putDouble("dnsTime", dnsTime);
                    metrics.putDouble("connectTime", connectTime);
                    metrics.putDouble("totalTime", totalTime);

                    // The promise is settled here, once response headers arrive, before any body
                    // is read.
                    promise.resolve(metrics);
                    return response;
                }
            })
            .build();

        Request request = new Request.Builder()
                .url(urlString)
                .build();

        // Asynchronous; only a transport failure reaches onFailure and rejects.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                promise.reject("ERROR", "Request failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {}
        });
    }
}
