/*
 * Request body for a withdrawal, holding the amount, a wallet address and a withdraw type, with
 * property names that match their JSON keys.
 */
package com.mellaria.api.model.profile.request

import com.google.gson.annotations.SerializedName

class ReqWithdrawAmount {
    @SerializedName("withdraw_amount")
    var withdraw_amount: String? = null

    @SerializedName("wallet_address")
    var wallet_address: String? = null

    @SerializedName("withdraw_type")
    var withdraw_type: String? = null
}
