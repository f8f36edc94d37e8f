package com.mellaria.api.model.match_details

import app.util.AppHelpers
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.DecimalFormat

class MyTeamModel : Serializable {
    @SerializedName("username")
    var username: String? = null
    @SerializedName("total_points")
    var totalPoints = 0.0
    @SerializedName("team_name")
    var teamName: String? = null
        private set
    @SerializedName("user_team_id")
    var userTeamId: Long? = null
        private set
    @SerializedName("players")
    var playerList = ArrayList<MyTeamPlayerModel>()
    @SerializedName("profile_pic")
    var profilePic: String? = null
    @SerializedName("match_id")
    var matchId: Long? = null
        private set
    @SerializedName("user_id")
    var userId: Long? = null
        private set
    @SerializedName("prize")
    var wonPrize: Double? = null
    @SerializedName("user_league_id")
    var userLeagueId: Long? = null
    @SerializedName("rank")
    var rank: Int? = 0

    var isMyTeam: Boolean = false

    override fun equals(other: Any?): Boolean {
        // Two teams are equal only when their user ids match, so two teams from the same user
        // compare equal, and two teams whose user ids are both null also do.
        return userId == (other as? MyTeamModel)?.userId
    }

    // Sums the points of all players except the twelfth person; missing points count as zero.
    fun getCredits(): String {
        var creditsSum = 0.0
        for (mTeamObject in playerList) {
            creditsSum += (if (mTeamObject.isTwelveThPerson()) null else mTeamObject.playerPoints)?.toDouble() ?: 0.0
        }

        return AppHelpers.formatDecimal(creditsSum, 2)
    }

    /**
     * With both names present this gives "username (teamName)". With no username it shows the team
     * name alone, and with no team name it shows an empty string.
     */
    fun getTeamDisplayName() = if (username != null && teamName != null) "$username ($teamName)" else teamName ?: ""

    /**
     * One decimal place at most, so 12.35 shows as "12.4" and 12.0 shows as "12".
     */
    fun getTeamPoints() : String = DecimalFormat("##.#").format(totalPoints)
}
