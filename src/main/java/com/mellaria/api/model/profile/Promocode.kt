/*
 * Gson model of one coupon: the code to apply and its description.
 */
package com.mellaria.api.model.profile

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * A deposit coupon offered to the user.
 */
class Promocode : Serializable {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("description")
    var description: String? = null
}
