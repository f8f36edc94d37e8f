/*
 * Builds a map with authToken and the merchant's sandbox flag as "true" or "false". Unlike
 * RequestParams, authToken is stored even when null, and a null merchant throws.
 */
package app.auth;

import java.util.HashMap;

public class TokenParams extends HashMap<String, String> {

    public final String authToken;
    public final MerchantRequest merchant;

    public TokenParams(MerchantApi merchantApi, final String authToken, final MerchantRequest merchant) {
        this.authToken = authToken;
        this.merchant = merchant;

        put("authToken", this.authToken);
        put("isSandbox", String.valueOf(this.merchant.sandbox));
    }
}
