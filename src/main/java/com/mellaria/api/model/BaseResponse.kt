/*
 * Serializable base that response models extend, carrying type and message, both defaulting to
 * empty strings.
 */
package com.mellaria.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

open class BaseResponse : Serializable {

    @SerializedName("type")
    var type: String? = ""

    @SerializedName("message")
    var message: String? = ""

}
