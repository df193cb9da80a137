/*
 * Measures how long one HTTP request takes and returns the timings to JavaScript. fetchMetrics
 * builds a new OkHttp client per call. Its event listener stamps DNS and connect phase times into
 * a shared array, while an application interceptor times the whole exchange. Once the response
 * headers arrive, the interceptor reads that array and resolves the promise with three durations
 * in milliseconds. The request is enqueued asynchronously; its callback rejects on failure and
 * otherwise only closes the response.
 */
package com.dalnorio;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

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
        // DNS and connect start and end times, set by the call's events (0 where a phase is skipped)
        final long[] phases = new long[4];
        // Create OkHttp client to intercept network metrics
        OkHttpClient client = new OkHttpClient.Builder()
            .eventListener(new EventListener() {
                @Override
                public void dnsStart(Call call, String domainName) {
                    phases[0] = System.currentTimeMillis();
                }

                @Override
                public void dnsEnd(Call call, String domainName, List<InetAddress> addresses) {
                    phases[1] = System.currentTimeMillis();
                }

                @Override
                public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
                    phases[2] = System.currentTimeMillis();
                }

                @Override
                public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
                    phases[3] = System.currentTimeMillis();
                }
            })
            .addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // Get request timings: total runs until the response headers arrive
                    long totalStart = System.currentTimeMillis();
                    // As an application interceptor, proceed spans DNS lookup, connecting and the
                    // exchange up to the headers, so any DNS and connect events have already fired
                    // when it returns.
                    okhttp3.Response response = chain.proceed(chain.request());
                    long totalTime = System.currentTimeMillis() - totalStart;

                    // Example: dnsStart at 1000 and dnsEnd at 1012 give dnsTime 12; a skipped
                    // phase leaves both slots at 0 and yields 0.
                    long dnsTime = phases[1] - phases[0];
                    long connectTime = phases[3] - phases[2];

                    WritableMap metrics = Arguments.createMap();
                    // Durations are stored as doubles because the bridge map offers no long
                    // setter.
                    metrics.putDouble("dnsTime", dnsTime);
                    metrics.putDouble("connectTime", connectTime);
                    metrics.putDouble("totalTime", totalTime);

                    promise.resolve(metrics);
                    return response;
                }
            })
            .build();

        // url throws IllegalArgumentException synchronously when the string is not a valid http or
        // https URL.
        Request request = new Request.Builder()
                .url(urlString)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                promise.reject("ERROR", "Request failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // The promise was already resolved in the interceptor; closing here releases the
                // connection without reading the body.
                response.close();
            }
        });
    }
}
