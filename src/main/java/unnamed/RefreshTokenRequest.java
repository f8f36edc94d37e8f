/*
 * Builds a token request that trades a stored refresh token for a new access token. It sends grant
 * type refresh_token with one extra form field holding the token value. The HTTP response is
 * wrapped in a plain TokenResponse, and the log line hides the token.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;

public class RefreshTokenRequest extends BaseTokenRequest {
  public final AuthToken refreshToken;
  /**
   * The refresh token isn't checked here; a null one fails later, when getExtraParameters reads
   * its value.
   */
  public RefreshTokenRequest(final Context context, final AuthToken refreshToken,
      final RequestContext requestContext) throws k.c.a.a.a.a {
    super(context, requestContext);
    this.refreshToken = refreshToken;
  }
  @Override
  public List<BasicNameValuePair> getExtraParameters() {
    // A fresh list on each call, so callers may modify it without affecting later requests.
    final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
    list.add(new BasicNameValuePair("refresh_token", this.refreshToken.value));
    return list;
  }

  @Override
  public AuthResponse createResponse(final HttpResponse httpResponse) {
    // Uses the inherited appId and passes null as the third argument, unlike the code-exchange
    // response, which adds its own access-token requirement.
    return new TokenResponse(httpResponse, appId, null);
  }

  @Override
  public void logRequest() {
    // The refresh token itself is never written to the log.
    AuthLogger.logDetail("p2", "Executing OAuth access token exchange. appId=" + appId, "refreshAtzToken=<redacted>");
  }

  @Override
  public String getGrantType() {
    return "refresh_token";
  }
}
