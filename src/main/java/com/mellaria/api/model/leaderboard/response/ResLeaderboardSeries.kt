/*
 * Series list response: the BaseResponse fields plus a data object holding the series rows.
 */
package com.mellaria.api.model.leaderboard.response

import com.mellaria.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class ResLeaderboardSeries : BaseResponse() {
    @SerializedName("data")
    var data: Data? = null

}
