/*
 * Request body for a paged leaderboard series query, which Gson serializes as offset, limit and
 * game_category.
 */
package com.mellaria.api.model.leaderboard.request

import com.google.gson.annotations.SerializedName

class ReqLeaderboardSeries {
    @SerializedName("offset")
    var offset: kotlin.Int = 0

    @SerializedName("limit")
    var limit: kotlin.Int = 0

    @SerializedName("game_category")
    var gameCategory: String = ""
}
