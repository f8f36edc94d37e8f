/*
 * Fixes Listener's payload types to Bundle for start and RequestError for errors, and redeclares
 * both callbacks with those concrete types.
 */
package app.auth.request.listener;

import android.os.Bundle;

import app.auth.identity.client.request.RequestError;
import app.auth.identity.client.request.core.Listener;

public interface BundleListener extends Listener<Bundle, RequestError> {
    void onStart(Bundle bundle);

    void onError(RequestError error);
}
