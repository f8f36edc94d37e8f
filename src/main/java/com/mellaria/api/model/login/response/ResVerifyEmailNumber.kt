/*
 * Serializable Gson response whose optional data block holds only an API token, on top of the
 * shared base response.
 */
package com.mellaria.api.model.login.response

import com.mellaria.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResVerifyEmailNumber : BaseResponse(), Serializable {

    @SerializedName("data")
    var data: ResData? = null

    /**
     * This must also be Serializable, because Java serialization of the outer response would fail
     * on a non-serializable data field.
     */
    inner class ResData : Serializable {
        @SerializedName("api_token")
        var apiToken: String? = null

    }
}
