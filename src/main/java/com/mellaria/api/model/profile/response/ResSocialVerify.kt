/*
 * Social verification response in which data carries an api_token and an otp_sent flag. The flag
 * starts as false but can still become null if the JSON sends null.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResSocialVerify : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ResData? = null

    inner class ResData : Serializable {
        @SerializedName("api_token")
        var api_token: String? = null

        @SerializedName("otp_sent")
        var otpSent: Boolean? = false
    }
}
