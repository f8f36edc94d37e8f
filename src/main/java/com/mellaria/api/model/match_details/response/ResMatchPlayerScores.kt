/*
 * Response whose data array fills playerScores with one PlayerScoreData per entry; the list starts
 * empty rather than null.
 */
package com.mellaria.api.model.match_details.response

import com.mellaria.api.model.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResMatchPlayerScores : BaseResponse(), Serializable {
    @SerializedName("data")
    var playerScores = ArrayList<PlayerScoreData>()
}
