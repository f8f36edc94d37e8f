/*
 * Holds one authorization request: app id, scopes, extras, request context and listener, all
 * final, with the context passed to the base class.
 */
package unnamed;

import android.os.Bundle;

public class AuthorizeRequest extends BaseAuthRequest {
  public final String appId;
  public final Bundle extras;
  public final AuthListener listener;
  public final RequestContext requestContext;
  public final String[] scopes;

  public AuthorizeRequest(
      final k.c.a.a.a.b.b.f context,
      final String appId,
      final String[] scopes,
      final Bundle extras,
      final RequestContext requestContext,
      final AuthListener listener) {
    super(context);
    this.appId = appId;
    this.scopes = scopes;
    this.extras = extras;
    this.requestContext = requestContext;
    this.listener = listener;
    // Only with a non-null context does it tag extras with the interactive request type. The
    // caller's Bundle is changed in place, and a null extras then throws NullPointerException.
    if (context != null) {
      extras.putString("InteractiveRequestType", "com.amazon.identity.auth.device.authorization.request.authorize");
    }

  }
}
