/*
 * Joins intent handling, start and error callbacks and a key with an onFinish callback. S, U and V
 * type the start, finish and error payloads.
 */
package app.auth.request.contract;

import app.auth.identity.client.request.core.Listener;

import unnamed.IntentHandler;

public interface RequestHandler<S, U, V> extends IntentHandler, Listener<S, V>, Keyed {
    @Override
    void onStart(S s);

    @Override
    void onError(V v);

    void onFinish(U u);
}
