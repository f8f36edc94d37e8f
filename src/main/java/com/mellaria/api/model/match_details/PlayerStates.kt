/*
 * Carries a player's four popularity counts under the same JSON keys that MyTeamPlayerModel uses.
 * Each stays null when the response leaves it out.
 */
package com.mellaria.api.model.match_details

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlayerStates : Serializable {

    @SerializedName("player_taken_count")
    var playerTakenCount: Int? = null

    @SerializedName("captain_taken_count")
    var captainTakenCount: Int? = null

    @SerializedName("vice_captain_taken_count")
    var viceCaptainTakenCount: Int? = null

    @SerializedName("twelfth_man_taken_count")
    var twelfthManTakenCount: Int? = null
}
