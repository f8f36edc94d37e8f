/*
 * Holds an encrypted-style payload with its key, iv and sandbox flag. Each construction draws a
 * fresh random UUID as requestId, so two requests never share an id by design.
 */
package app.auth;

import java.util.UUID;

public class PaymentRequest extends BaseRequest {

    public final String payload;
    public String requestId;
    public String key;
    public String iv;

    public PaymentRequest(final String payload, final String key, final String iv, final boolean sandboxMode) {
        this.payload = payload;
        this.key = key;
        this.iv = iv;
        this.sandbox = sandboxMode;
        this.requestId = UUID.randomUUID().toString();
    }
}
