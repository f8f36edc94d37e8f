/*
 * Puts the merchant's id as the only entry, under merchantId.
 */
package app.auth;

import java.util.HashMap;

public class MerchantParams extends HashMap<String, String> {

    public final MerchantRequest merchant;

    public MerchantParams(MerchantApi merchantApi, final MerchantRequest merchant) {
        this.merchant = merchant;

        put("merchantId", merchant.merchantId);
    }
}
