/*
 * Passes one Bundle result from a callback thread to a waiting thread. setResult stores the bundle
 * under the bundleRef lock and wakes a waiter, and awaitBundle blocks for a bounded time under the
 * same lock. getStringResult then casts the stored value to String through getTypedValue.
 */
package app.measurement.config;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleResultHolder extends BundleCallback {
    public final AtomicReference<Bundle> bundleRef = new AtomicReference<>();
    /**
     * Set under the bundleRef lock, so awaitBundle skips waiting once a result has arrived, even
     * if the notify happened before the wait began.
     */
    public boolean received;

    /**
     * Returns null for a null bundle or a missing entry. A value of the wrong type is logged with
     * both class names, and the ClassCastException is rethrown.
     */
    public static <T> T getTypedValue(Bundle bundle, Class<T> cls) {
        if (bundle != null) {
            Object value = bundle.get("");
            if (value != null) {
                try {
                    return cls.cast(value);
                } catch (ClassCastException e) {
                    String canonicalName = cls.getCanonicalName();
                    String canonicalName2 = value.getClass().getCanonicalName();
                    Log.w("", String.format("Unexpected object type. Expected, Received".concat(""), canonicalName, canonicalName2), e);
                    throw e;
                }
            }
        }
        return null;
    }

    @Override
    public final void setResult(Bundle bundle) {
        synchronized (this.bundleRef) {
            try {
                this.bundleRef.set(bundle);
                this.received = true;
            } finally {
                this.bundleRef.notify();
            }
        }
    }

    public final String getStringResult(long j) {
        return getTypedValue(awaitBundle(j), String.class);
    }

    // Waits up to the given number of milliseconds for a result; null if interrupted.
    public final Bundle awaitBundle(long j) {
        Bundle bundle;
        synchronized (this.bundleRef) {
            if (!this.received) {
                try {
                    // On timeout the wait simply returns, so the value read below may still be
                    // null.
                    this.bundleRef.wait(j);
                } catch (InterruptedException unused) {
                    return null;
                }
            }
            bundle = this.bundleRef.get();
        }
        return bundle;
    }
}
