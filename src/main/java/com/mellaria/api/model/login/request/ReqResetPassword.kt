/*
 * Gson request body for resetting a password, which pairs the phone number and the new password
 * with the one-time code.
 */
package com.mellaria.api.model.login.request

import com.google.gson.annotations.SerializedName

class ReqResetPassword {

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("otp")
    var otp: String? = null
}
