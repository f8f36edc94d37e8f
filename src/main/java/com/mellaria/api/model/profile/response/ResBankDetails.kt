/*
 * Response for bank details: BaseResponse's fields plus a data object whose user key holds a list
 * of BankUser entries. Both data and the list stay null when the JSON leaves them out.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.BankUser

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResBankDetails : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ResData? = null

    inner class ResData : Serializable {
        @SerializedName("user")
        var user: ArrayList<BankUser>? = null
    }
}
