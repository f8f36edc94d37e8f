/*
 * Response whose data key is read as a single BankUser, not as the wrapped list used by
 * ResBankDetails.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.BankUser

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResBankDetailsBangla : BaseResponse(), Serializable {
    @SerializedName("data")
    var resData: BankUser? = null
}
