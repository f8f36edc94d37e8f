/*
 * Request body for sign-up and account checks, which Gson writes as JSON under each SerializedName
 * key. A caller fills only the fields it needs and leaves the rest null. The two phone helpers
 * strip a prefix when storing and when reading the number.
 */
package com.mellaria.api.model.sign_up.request

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * model class for Request.
 * */

class ReqUserSignUpModel() : Serializable {

    @SerializedName("username")
    var userName: String? = null

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("phone_code")
    var phoneCode: String? = null


    @SerializedName("password")
    var password: String? = null

    @SerializedName("social_token")
    var socialToken: String? = null

    @SerializedName("refer_code")
    var referCode: String? = null

    /**
     * platform defaults to "1", so that value is sent unless a caller overwrites it.
     */
    @SerializedName("platform")
    var platform: String? = "1"

    @SerializedName("device_id")
    var deviceID: String? = ""

    @SerializedName("login_with")
    var loginWith: String? = null

    /**
     * Removes only the literal "+91" prefix, so "+44123" is stored unchanged; null input sets
     * phone to null.
     */
    fun setPhoneNumber(phoneNumber: String?) {
        this.phone = phoneNumber?.removePrefix("+91")
    }

    /**
     * Strips countryCode only when phone starts with it, so "+1555" with "+1" gives "555". Returns
     * null when phone is null.
     */
    fun getPhoneNumber(countryCode: String) = phone?.removePrefix(countryCode)

}
