/*
 * One row of the series list response, identified by a numeric id, with name, game category, info
 * text and status.
 */
package com.mellaria.api.model.leaderboard.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class LeaderboardSeries : Serializable {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("series_name")
    var seriesName: String? = null

    /**
     * Same key name that ReqLeaderboardSeries sends as its filter.
     */
    @SerializedName("game_category")
    var gameCategory: String? = null

    @SerializedName("info")
    var info: String? = null

    @SerializedName("status")
    var status: String? = null

}
