/*
 * Token response used for code exchange: it logs the app id when built, never reports a match, and
 * treats a missing access token in the parsed JSON as an error.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class OauthCodeForTokenResponse extends TokenResponse {

  public OauthCodeForTokenResponse(final HttpResponse httpResponse, final String appId,
      final String s2) {
    super(httpResponse, appId, s2);
    AuthLogger.log("o2", "Creating OauthCodeForTokenResponse appId=" + appId);
  }

  @Override
  public boolean matches(final String s, final String s2) {
    return false;
  }

  @Override
  public AuthToken parseAccessToken(final JSONObject jsonObject) throws k.c.a.a.a.a {
    final AuthToken token = super.parseAccessToken(jsonObject);
    // Turns a null from the base parser into an ERROR_JSON exception, so callers never receive a
    // null token.
    if (token == null) {
      throw new k.c.a.a.a.a(
          "JSON response did not contain an AccessAtzToken",
          k.c.a.a.a.a.c.ERROR_JSON);
    }
    return token;
  }
}
