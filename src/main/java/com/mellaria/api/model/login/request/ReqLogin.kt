/*
 * Gson request body for logging in with a phone number and password.
 */
package com.mellaria.api.model.login.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ReqLogin : Serializable {

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("password")
    var password: String? = null

    /**
     * This defaults to an empty string rather than null, so Gson still writes the key when no
     * device id is set.
     */
    @SerializedName("device_id")
    var device_id: String? = ""
}
