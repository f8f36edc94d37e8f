/*
 * Response whose data key holds a nullable list of WinningBreakup entries.
 */
package com.mellaria.api.model.private_league.response

import com.mellaria.api.model.BaseResponse
import com.google.gson.annotations.SerializedName

class ResWinningBreakup : BaseResponse() {
    @SerializedName("data")
    var winingBreakup: List<WinningBreakup>? = null
}
