/*
 * Extends BaseResponse; the data key parses into a nullable list of Css entries.
 */
package com.mellaria.api.model.more.response

import com.mellaria.api.model.BaseResponse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResCss: BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ArrayList<Css>? = null
}
