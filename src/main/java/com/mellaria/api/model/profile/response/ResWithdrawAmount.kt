/*
 * Withdraw response that adds only a nullable popup flag to BaseResponse's fields.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class ResWithdrawAmount : BaseResponse() {

    @SerializedName("popup")
    var popup: Boolean? = null
}
