/*
 * Holds the verify-OTP reply, whose payload nests as data, then json, then a message and type
 * pair. Every level is nullable, so callers must null-check each step before reading a field.
 */
package com.mellaria.api.model.sign_up.response

import com.mellaria.api.model.BaseResponse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * model class for Response for Verify OTP.
 * */
class ResOTPVerify : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ResData? = null

    inner class ResData : Serializable {
        @SerializedName("json")
        var json: Json? = null
    }

    inner class Json : Serializable {
        @SerializedName("message")
        var message: String? = null

        @SerializedName("type")
        var type: String? = null

    }
}
