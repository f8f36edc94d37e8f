/*
 * Builds the name-to-value map for a charge verification, keeping each of the ten values both as a
 * public final field and as a map entry keyed by the field's name. VerifyResponse's ten-argument
 * constructor creates it, passing its transaction id in the order id position, and stores it as
 * its params map.
 */
package app.auth;

import java.util.HashMap;

public class ChargeParams extends HashMap<String, String> {

    /**
     * The fields are final, but the map stays mutable, so later put or remove calls change what
     * callers read from the map without changing these fields.
     */
    public final String signature;
    public final String orderTotalCurrencyCode;
    public final String customInformation;
    public final String orderTotalAmount;
    public final String amazonOrderId;
    public final String description;
    public final String reasonCode;
    public final String transactionDate;
    public final String sellerOrderId;
    public final String status;

    public ChargeParams(
            final VerifyResponse verifyResponse,
            final String signature,
            final String orderTotalCurrencyCode,
            final String customInformation,
            final String orderTotalAmount,
            final String amazonOrderId,
            final String description,
            final String reasonCode,
            final String transactionDate,
            final String sellerOrderId,
            final String status
    ) {
        this.signature = signature;
        this.orderTotalCurrencyCode = orderTotalCurrencyCode;
        this.customInformation = customInformation;
        this.orderTotalAmount = orderTotalAmount;
        this.amazonOrderId = amazonOrderId;
        this.description = description;
        this.reasonCode = reasonCode;
        this.transactionDate = transactionDate;
        this.sellerOrderId = sellerOrderId;
        this.status = status;

        // HashMap accepts null values, so these keys are present even when their argument was
        // null.
        put("signature", this.signature);
        put("orderTotalCurrencyCode", this.orderTotalCurrencyCode);
        // customInformation is the only value dropped when null; passing null for it leaves nine
        // keys instead of ten.
        if (this.customInformation != null) {
            put("customInformation", this.customInformation);
        }
        put("orderTotalAmount", this.orderTotalAmount);
        put("amazonOrderId", this.amazonOrderId);
        put("description", this.description);
        put("reasonCode", this.reasonCode);
        put("transactionDate", this.transactionDate);
        put("sellerOrderId", this.sellerOrderId);
        put("status", this.status);
    }
}
