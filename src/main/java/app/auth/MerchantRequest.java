/*
 * Carries a merchant id and sandbox flag; JsonFields.validate runs on the id before either field
 * is set.
 */
package app.auth;

import sdk.payments.api.client.common.JsonFields;

public class MerchantRequest extends BaseRequest {

    public String merchantId;

    public MerchantRequest(String merchantId, boolean isSandbox) {
        JsonFields.validate(merchantId, "merchantId");
        this.merchantId = merchantId;
        this.sandbox = isSandbox;
    }
}
