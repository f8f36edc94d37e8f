/*
 * Holds one season entry for a player, with points, the number of teams that took the player and
 * the total number of teams. It turns the taken count and the total into a formatted percentage.
 */
package com.mellaria.api.model.match_details

import app.util.AppHelpers
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlayerSeasonData : Serializable {

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("short_name")
    var shortName: String? = null

    @SerializedName("start_date")
    var startDate: String? = null

    @SerializedName("player_points")
    var playerPoints: Double? = null

    @SerializedName("scored_points")
    var scoredPoints: Double? = null

    @SerializedName("player_taken_count")
    var playerTakenCount: Double? = null

    @SerializedName("total_teams")
    var totalTeams: Int? = null

    @SerializedName("twelfth_man") // 1 - enable, 0 - disable - a check for allow user to 12th man check
    private val twelfthMan: Int = 1

    /**
     * twelfthMan starts at 1, so this reads true unless the response sets another value.
     */
    fun getHasTwelfthMan(): Boolean {
        return twelfthMan == 1
    }

    /**
     * Copying playerTakenCount into a local lets it be used as non-null after the check. For
     * example, 50.0 taken out of 400 teams gives 12.5 before formatting.
     */
    fun calculatePlayerTakenPercentage(): String
    {
        val takenCount = playerTakenCount
        if (totalTeams!=0 && takenCount != null){
            return AppHelpers.formatDecimal(((takenCount*100)/(totalTeams?:0)), 2)
        }
        return "0"
    }
}
