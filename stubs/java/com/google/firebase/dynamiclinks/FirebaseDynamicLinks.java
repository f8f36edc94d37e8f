// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links): not served.
// Only the members the app calls. No link service is reachable here, so getDynamicLink answers,
// like the real SDK for an intent that carries no dynamic link, with a successful task holding null;
// the app then falls back to the intent's own data.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks() {
        @Override
        public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
            // Ignores the intent: even an intent carrying a dynamic link gives null, unlike the
            // real SDK.
            return Tasks.forResult(null);
        }
    };

    public static synchronized FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public abstract Task<PendingDynamicLinkData> getDynamicLink(Intent intent);
}
