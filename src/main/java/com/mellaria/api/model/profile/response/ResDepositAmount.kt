/*
 * Deposit response in which data carries a passbook id, a payment URL and several payment fields,
 * all of them nullable strings.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResDepositAmount : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ResData? = null

    inner class ResData : Serializable {
        @SerializedName("passbookId")
        var passbookId: String? = null

        @SerializedName("paymentUrl")
        var paymentUrl: String? = null

        /**
         * The property names carry a phonePe_ prefix, but Gson reads the plain keys checksum,
         * apiEndpoint and base64payload.
         */
        @SerializedName("checksum")
        var phonePe_checksum: String? = null

        @SerializedName("apiEndpoint")
        var phonePe_apiEndpoint: String? = null

        @SerializedName("base64payload")
        var phonePe_base64payload: String? = null


        /**
         * Read from the hyphenated key payment-type.
         */
        @SerializedName("payment-type")
        var payment_type: String? = null
    }
}
