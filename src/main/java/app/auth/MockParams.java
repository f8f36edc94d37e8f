/*
 * Builds a map with authToken, added only when non-null, and isMock, which is always "false". It
 * also holds isSandbox as "true" or "false" from the request's flag.
 */
package app.auth;

import java.util.HashMap;

public class MockParams extends HashMap<String, String> {

    public final String authToken;
    public final PaymentRequest request;

    public MockParams(MerchantApi merchantApi, final String authToken, final PaymentRequest request) {
        this.authToken = authToken;
        this.request = request;

        if (this.authToken != null) {
            put("authToken", this.authToken);
        }
        put("isMock", String.valueOf(false));
        put("isSandbox", String.valueOf(this.request.sandbox));
    }
}
