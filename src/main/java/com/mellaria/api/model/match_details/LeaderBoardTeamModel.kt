/*
 * Serializable Gson model of one leaderboard row: rank, points, prize, the owning user and team,
 * and a derived display label.
 */
package com.mellaria.api.model.match_details

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LeaderBoardTeamModel : Serializable {
    @SerializedName("match_id")
    var matchId: Int? = null

    /**
     * Because this is typed as Any, Gson fills it with whatever JSON value arrives, such as a
     * string, number, map or null.
     */
    @SerializedName("profile_pic")
    var profilePic: Any? = null

    @SerializedName("rank")
    var rank: Int? = null

    @SerializedName("team_name")
    var teamName: String? = null

    @SerializedName("total_points")
    var totalPoints: Int? = null

    @SerializedName("user_id")
    var userId: Int? = null

    @SerializedName("user_team_id")
    var userTeamId: Int? = null

    @SerializedName("username")
    var username: String? = null

    @SerializedName("prize")
    var prize: Int? = null
    /**
     * If both names are set, the label reads "user1 (Team A)"; if only the team name is set, it is
     * used alone; otherwise the label is an empty string, so it is never null.
     */
    val teamDisplayName: String
        get() = if (username != null && teamName != null) {
            "$username ($teamName)"
        } else if (teamName != null) {
            teamName!!
        } else {
            ""
        }
}
