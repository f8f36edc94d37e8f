/*
 * Holds a verification result as a transaction id plus a params map, built in one of two ways. The
 * ten-argument constructor always fills params with a ChargeParams. The four-argument constructor
 * builds a smaller map only when the signature is usable and otherwise leaves params null.
 */
package app.auth;

import java.util.HashMap;

public class VerifyResponse extends ParamBuilder {

    public String transactionId;

    public enum VerifyStatus {COMPLETED, CANCELLED}

    public VerifyResponse(
            final String signature,
            final String orderTotalCurrencyCode,
            final String customInformation,
            final String orderTotalAmount,
            final String transactionId,
            final String description,
            final String reasonCode,
            final String transactionDate,
            final String sellerOrderId,
            final String status
    ) {

        this.transactionId = transactionId;

        params = new ChargeParams(
                this,
                signature,
                orderTotalCurrencyCode,
                customInformation,
                orderTotalAmount,
                transactionId,
                description,
                reasonCode,
                transactionDate,
                sellerOrderId,
                status
        );
    }

    public VerifyResponse(final String signature, final String amazonOrderReferenceId, final VerifyStatus status, final String payUrl) {
        this.transactionId = amazonOrderReferenceId;
        // This check does not trim, unlike putIfPresent: "NULL" leaves params null, but " null"
        // with a leading space still builds the map.
        if (signature != null && !signature.equalsIgnoreCase("null")) {
            // Inside this anonymous HashMap, this refers to the new map, so putIfPresent writes
            // into it. transactionId and payUrl are skipped when missing or "null" after trimming;
            // for example, a payUrl of " Null " is left out.
            params = new HashMap<String, String>() {{
                put("signature", signature);
                putIfPresent("transactionId", amazonOrderReferenceId, this);
                putIfPresent("payUrl", payUrl, this);
                put("verificationOperationName", "VERIFY_PROCESS_CHARGE_RESPONSE");
            }};
        }
    }
}
