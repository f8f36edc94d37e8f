/*
 * Response whose data key maps straight to a list of Promocode entries, with no wrapping object.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.Promocode

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResPromocodes : BaseResponse(), Serializable {
    @SerializedName("data")
    var promocodeList: ArrayList<Promocode>? = null
}
