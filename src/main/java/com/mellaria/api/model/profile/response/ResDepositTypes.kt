/*
 * Response listing deposit types: data.types holds DepositType entries, and both data and the list
 * stay null when the JSON leaves them out.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.DepositType

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResDepositTypes : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ResData? = null

    inner class ResData : Serializable {
        @SerializedName("types")
        var types: ArrayList<DepositType>? = null
    }
}
