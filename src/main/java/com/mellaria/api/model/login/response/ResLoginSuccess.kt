/*
 * Gson response for login: the shared base response, plus an optional data block that says whether
 * an OTP was sent and holds the API token.
 */
package com.mellaria.api.model.login.response

import com.mellaria.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class ResLoginSuccess : BaseResponse() {

    @SerializedName("data")
    var data: ResData? = null

    inner class ResData {
        @SerializedName("otp_sent")
        var otpSent: Boolean? = false

        @SerializedName("api_token")
        var apiToken: String? = null
    }
}
