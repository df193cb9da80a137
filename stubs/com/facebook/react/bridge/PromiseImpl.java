// Stand-in for the JS side of a React Native promise: it keeps the first outcome and lets the
// caller wait for it.
package com.facebook.react.bridge;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the outcome for await; React Native's PromiseImpl instead calls the resolve and reject
 * callbacks given to its constructor.
 */
public class PromiseImpl implements Promise {
    private final CountDownLatch settled = new CountDownLatch(1);
    private volatile String outcome;
    private volatile Object value;

    private void settle(String outcome, Object value) {
        if (settled.getCount() > 0) {
            this.outcome = outcome;
            this.value = value;
            settled.countDown();
        }
    }

    @Override
    public void resolve(Object value) {
        settle("resolve", value);
    }

    @Override
    public void reject(String code, String message) {
        settle("reject " + code, message);
    }

    @Override
    public void reject(String message) {
        settle("reject", message);
    }

    /** Waits up to the given seconds; null when still pending. */
    public String await(long seconds) throws InterruptedException {
        settled.await(seconds, TimeUnit.SECONDS);
        return outcome;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return outcome == null ? "pending" : outcome + ": " + value;
    }
}
