/*
 * Gson request body for a password change: the session token, plus the new password and its
 * confirmation.
 */
package com.mellaria.api.model.login.request

import com.google.gson.annotations.SerializedName

class ReqChangePassword {
    @SerializedName("api_token")
    var apiToken: String? = null

    @SerializedName("confirm_password")
    var confirmPassword: String? = null

    @SerializedName("password")
    var password: String? = null
}
