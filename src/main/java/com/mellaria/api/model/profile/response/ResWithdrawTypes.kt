/*
 * Withdraw types response in which data groups WithdrawType lists under bank, paytm, amazonpay and
 * crypto, and each list is null when its key is absent.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.WithdrawType

import com.google.gson.annotations.SerializedName

class ResWithdrawTypes : BaseResponse() {

    @SerializedName("data")
    var data: Data? = null

    /**
     * A nested class rather than an inner one, so it can be created without an instance of the
     * outer class.
     */
    class Data {
        @SerializedName("bank")
        var bank: List<WithdrawType>? = null

        @SerializedName("paytm")
        var paytm: List<WithdrawType>? = null

        @SerializedName("amazonpay")
        var amazonpay: List<WithdrawType>? = null

        @SerializedName("crypto")
        var crypto: List<WithdrawType>? = null
    }
}
