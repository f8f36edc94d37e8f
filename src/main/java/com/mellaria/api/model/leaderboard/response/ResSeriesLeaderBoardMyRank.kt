/*
 * Response holding the current user's rank entry; it does not extend BaseResponse and declares its
 * own message.
 */
package com.mellaria.api.model.leaderboard.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResSeriesLeaderBoardMyRank : Serializable {
    @SerializedName("data")
    var myLeaderBoard: LeaderboardRank? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * Reads the "type" key despite the property name.
     */
    @SerializedName("type")
    var id: String? = null

}
