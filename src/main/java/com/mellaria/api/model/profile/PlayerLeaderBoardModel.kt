/*
 * Gson model of one leaderboard row: the user name, the picture, and how often the user took part.
 */
package com.mellaria.api.model.profile

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * One row of the leadership board.
 */
class PlayerLeaderBoardModel : Serializable {
    @SerializedName("username")
    var username: String? = null

    @SerializedName("profile_pic")
    var profilePic: String? = null

    /**
     * Boxed, so a missing count stays null rather than becoming 0.
     */
    @SerializedName("participate_count")
    var participateCount: Int? = null
}
