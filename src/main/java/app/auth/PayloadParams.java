/*
 * Copies the request's payload, key and iv into entries of the same names. A null request throws
 * before anything is stored.
 */
package app.auth;

import java.util.HashMap;

public class PayloadParams extends HashMap<String, String> {

    public final PaymentRequest request;

    public PayloadParams(MerchantApi merchantApi, final PaymentRequest request) {
        this.request = request;

        put("payload", this.request.payload);
        put("key", this.request.key);
        put("iv", this.request.iv);
    }
}
