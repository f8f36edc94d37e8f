/*
 * User nested in a LeaderboardRank: id, username and profile picture, all nullable.
 */
package com.mellaria.api.model.leaderboard.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class User : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("profile_pic")
    var profilePic: String? = null

    @SerializedName("username")
    var username: String? = null

}
