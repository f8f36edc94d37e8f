/*
 * Request body for editing a profile. Every field is a nullable string, and Gson leaves null
 * fields out of the JSON by default, so only the fields a caller sets are sent.
 */
package com.mellaria.api.model.profile.request

import com.google.gson.annotations.SerializedName

class ReqEditProfile {
    @SerializedName("username")
    var username: String? = null

    /**
     * Mapped to user_name, which is a different key from username above.
     */
    @SerializedName("user_name")
    var fullName: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("dob")
    var dob: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("my_address")
    var myAddress: String? = null

    @SerializedName("country")
    var country: String? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("pin")
    var pin: String? = null
}
