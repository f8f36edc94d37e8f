/*
 * Builds the request body for saving a user's team: the constructor takes the match and team
 * identifiers plus player groups by role. The init block reduces those groups to a string of
 * selected player ids and the captain, vice-captain and twelfth-man ids.
 */
package com.mellaria.api.model.match_details.request

import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.api.model.match_details.PlayerRoleModel
import com.google.gson.annotations.SerializedName

class ReqCreateTeam(
    @SerializedName("match_id")
    var matchId: String,
    @SerializedName("user_team_id")
    var userTeamId: String?,
    @SerializedName("game_category")
    var gameCategory: String,
    @SerializedName("user_team_name")
    var userTeamName: String,
    players: ArrayList<PlayerRoleModel>

) {
    @SerializedName("captain")
    var captain: Long? = null
    @SerializedName("vice_captain")
    var viceCaptain: Long? = null
    @SerializedName("twelfth_man")
    var twelfthMan: Long? = null
    @SerializedName("players")
    var players: String = ""

    /**
     * Here `players` is the constructor parameter holding the role groups, which hides the String
     * property of the same name. Only players with isPlayerSelected and a non-null playerId are
     * kept, and a later match overwrites an earlier captain, vice-captain or twelfth-man id.
     */
    init {

        //getting all selected players list
        val selectedPlayerIds = ArrayList<Long>()
        for (playerRole in players) {
            val list = playerRole.players

            if (list != null) {
                ArrayList(list.filter { it.isPlayerSelected })
                    .filter { it.isPlayerSelected && it.playerId != null }
                    .forEach {
                        selectedPlayerIds.add(it.playerId!!)
                        // The role checks are exclusive and run in order, so a player marked
                        // captain is never also recorded as vice-captain or twelfth man.
                        if (it.isCaptain()) {
                            captain = it.playerId
                        } else if (it.isViceCaptain()) {
                            viceCaptain = it.playerId
                        } else if (it.isTwelveThPerson()) {
                            twelfthMan = it.playerId
                        }
                    }
            }
        }
        // For ids [12, 7, 30], toString gives "[12, 7, 30]", so the stored value is "12, 7, 30".
        // With no selections it stays empty.
        this.players = selectedPlayerIds.toString().replace("[", "")
            .replace("]", "") //converting in required format
    }
}
