/*
 * Profile response whose data and users start as empty objects instead of null, so a newly
 * constructed instance already has an empty users list.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.User

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResProfile : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ResData? = ResData()

    inner class ResData : Serializable {
        @SerializedName("users")
        var users: ArrayList<User>? = ArrayList()
    }
}
