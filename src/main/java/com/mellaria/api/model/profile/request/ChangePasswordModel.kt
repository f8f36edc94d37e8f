/*
 * Holds a change-password request: the current password and the new one entered twice, each mapped
 * to its JSON key by Gson.
 */
package com.mellaria.api.model.profile.request

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ChangePasswordModel : Serializable {
    @SerializedName("current_password")
    var currentPassword: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("confirm_password")
    var confirmPassword: String? = null
}
