/*
 * Base for request handlers that require a RequestContext and relay start, error, finish and
 * intent callbacks to the authorize listeners stored in that context under the subclass's key.
 * Each callback calls createAuthorizeDelegate, which queries the context for listeners again
 * before forwarding.
 */
package app.auth.request.contract;

import android.content.Context;
import android.net.Uri;

import app.auth.identity.client.request.core.authorization.AuthorizeListener;
import app.auth.identity.client.request.core.context.RequestContext;

import unnamed.CompositeRequestHandler;

public abstract class BaseRequestWrapper<T extends RequestHandler<S, U, V>, S, U, V> implements Keyed, RequestHandler<S, U, V> {
    /**
     * Set only after the constructor's null check, so it stays non-null unless a caller later
     * assigns null to this public field.
     */
    public RequestContext requestContext;

    /**
     * Rejects a null context with IllegalArgumentException, because every callback below
     * dereferences it.
     */
    public BaseRequestWrapper(RequestContext requestContext) {
        if (requestContext != null) {
            this.requestContext = requestContext;
            return;
        }
        throw new IllegalArgumentException("requestContext must be non-null");
    }

    // Forwards each callback to every authorize listener registered under this request's key.
    public final RequestHandler<S, U, V> createAuthorizeDelegate() {
        return new CompositeRequestHandler<>("com.amazon.identity.auth.device.authorization.request.authorize", this.requestContext.getListeners(getKey(), AuthorizeListener.class));
    }

    @Override // Listener
    public void onStart(S s) {
        createAuthorizeDelegate().onStart(s);
    }

    @Override // Listener
    public void onError(V v) {
        createAuthorizeDelegate().onError(v);
    }

    @Override // RequestHandler
    public void onFinish(U u) {
        createAuthorizeDelegate().onFinish(u);
    }

    @Override // IntentHandler
    public void handleIntent(Context context, RequestRecord record, Uri uri) {
        createAuthorizeDelegate().handleIntent(context, record, uri);
    }
}
