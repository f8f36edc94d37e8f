// Stand-in for the PhonePe Intent SDK (com.phonepe.intent.sdk.api.PhonePe): not served. Only the
// members the app calls; there is no PhonePe app here, so nothing is paid through it.
package com.phonepe.intent.sdk.api;

import android.content.Context;

public final class PhonePe {
    private static Context appContext;

    private PhonePe() {}

    /** Readies the SDK for the app; keeps the application context. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Forgets the signed-in PhonePe user. */
    public static void logout() {
        appContext = null;
    }
}
