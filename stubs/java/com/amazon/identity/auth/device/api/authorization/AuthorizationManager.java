// Stand-in for Login with Amazon's AuthorizationManager: not served. Signing out drops the Amazon
// account linked for Amazon Pay (the stand-in's balance), which always succeeds locally.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

import amazonpay.silentpay.AmazonPay;

public final class AuthorizationManager {
    private AuthorizationManager() {}

    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        AmazonPay.linkedBalance = null;
        listener.onSuccess(null);
    }
}
