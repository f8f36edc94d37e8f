/*
 * Runs one authorization request as a Runnable: it checks the API key, builds an options Bundle
 * that always carries the sandbox flag, then hands everything to AuthorizationHelper.authorize. An
 * invalid key and an exception thrown during authorize both reach the listener instead of being
 * thrown from run.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class ApiRequestTask implements Runnable {
    public final AuthManager authManager;
    public final Context context;
    public final AuthListener listener;
    public final Bundle options;
    public final k.c.a.a.a.b.b.f request;
    public final String[] scopes;

    public ApiRequestTask(AuthManager authManager, Context context, AuthListener authListener, Bundle bundle, k.c.a.a.a.b.b.f request, String[] strArr) {
        this.authManager = authManager;
        this.context = context;
        this.listener = authListener;
        this.options = bundle;
        this.request = request;
        this.scopes = strArr;
    }

    @Override // java.lang.Runnable
    public void run() {
        AuthOption sandboxOption = AuthOption.SANDBOX;
        // An invalid key ends the run here, so authorize is never called and the listener only
        // sees an access-denied error.
        if (!this.authManager.isApiKeyValid(this.context)) {
            this.listener.onError(new k.c.a.a.a.a("APIKey is invalid", k.c.a.a.a.a.c.ERROR_ACCESS_DENIED));
            return;
        }
        // Works on a shallow copy, so adding the sandbox key never changes the caller's Bundle;
        // null options start as an empty Bundle.
        Bundle bundle = this.options == null ? new Bundle() : new Bundle(this.options);
        // Fill in the sandbox flag when the caller did not set it
        if (!bundle.containsKey(sandboxOption.key)) {
            bundle.putBoolean(sandboxOption.key, k.c.a.a.a.b.b.c.c(this.context));
        }
        AuthorizationHelper authorizationHelper = new AuthorizationHelper();
        try {
            authorizationHelper.authorize(this.request, this.context, this.context.getPackageName(), this.authManager.clientId, this.authManager.getRedirectUri(this.context), this.scopes, true, AuthManager.sharedConfig, this.listener, bundle);
        } catch (k.c.a.a.a.a e) {
            this.listener.onError(e);
        }
    }
}
