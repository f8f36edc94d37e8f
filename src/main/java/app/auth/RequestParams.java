/*
 * Builds a map whose authToken entry is added only when non-null, followed by the request's
 * generated requestId. isSandbox is then stored as text; a sandbox request gives "true". A null
 * request throws.
 */
package app.auth;

import java.util.HashMap;

public class RequestParams extends HashMap<String, String> {

    public final String authToken;
    public final PaymentRequest request;

    public RequestParams(MerchantApi merchantApi, final String authToken, final PaymentRequest request) {
        this.authToken = authToken;
        this.request = request;

        if (this.authToken != null) {
            put("authToken", this.authToken);
        }
        put("requestId", this.request.requestId);
        put("isSandbox", String.valueOf(this.request.sandbox));
    }

}
