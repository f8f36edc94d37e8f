/*
 * One user's row in a category ranking, with rank, score text and the nested user.
 */
package com.mellaria.api.model.leaderboard.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class LeaderboardRank : Serializable {
    @SerializedName("user_rank")
    var userRank: Int? = null

    @SerializedName("user_score")
    var userScore: String? = null

    @SerializedName("column_text")
    var columnText: String? = null

    @SerializedName("info")
    var termsConditionsHtml: String? = null

    @SerializedName("user")
    var user: User? = null
    /**
     * Has no SerializedName, so Gson fills it only from an "isMyRank" key; otherwise it stays
     * false.
     */
    var isMyRank:Boolean=false
}
