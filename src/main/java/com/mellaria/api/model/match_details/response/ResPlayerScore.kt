/*
 * Response whose data object is read as a single PlayerScoreData, null when missing.
 */
package com.mellaria.api.model.match_details.response

import com.mellaria.api.model.BaseResponse
import com.google.gson.annotations.SerializedName

class ResPlayerScore : BaseResponse() {
    @SerializedName("data")
    var playerScoreData: PlayerScoreData? = null

}
