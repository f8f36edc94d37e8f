/*
 * Request body for a deposit, where the amount, token, payment type and promo code stay null until
 * set.
 */
package com.mellaria.api.model.profile.request

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ReqDepositMoney : Serializable {
    @SerializedName("amount")
    var amount: String? = null

    @SerializedName("api_token")
    var apiToken: String? = null

    @SerializedName("paymentType")
    var paymentType: String? = null

    @SerializedName("promoCode")
    var promoCode: String? = null

    /**
     * Unlike the other fields it starts non-null, so Gson includes it with "1" even when the
     * caller never sets it.
     */
    @SerializedName("platform")
    var platform: String? = "1"
}
