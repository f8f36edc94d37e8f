/*
 * Series detail response: the BaseResponse fields plus data carrying the leaderboard category
 * list.
 */
package com.mellaria.api.model.leaderboard.response

import com.mellaria.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class ResLeaderboardSeriesDetail : BaseResponse() {
    @SerializedName("data")
    var data: CategoryData? = null

}
