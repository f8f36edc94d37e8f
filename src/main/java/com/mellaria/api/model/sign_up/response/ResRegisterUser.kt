/*
 * Holds the registration reply: a top-level type and message, plus a nested data object with the
 * api token, numeric user id and affiliate string. Each value is null when its key is missing.
 */
package com.mellaria.api.model.sign_up.response

import com.google.gson.annotations.SerializedName

/**
 * model class for Response for Register User.
 * */
class ResRegisterUser {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: ResData? =
        null

    inner class ResData {
        @SerializedName("api_token")
        var apiToken: String? = null

        @SerializedName("user_id")
        var userId: Int? = null

        @SerializedName("affiliate")
        var affiliate: String? = null
    }
}
