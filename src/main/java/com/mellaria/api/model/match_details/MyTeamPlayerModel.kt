/*
 * Holds one player of a user's team for a match, filled by Gson from snake_case keys. It also
 * carries flags that callers set on the object itself. Role flags arrive as integers and are read
 * through the is* checks. Popularity counts become percentages of a team total that the caller
 * passes in, and every percentage getter goes through the same private ratio. copy() builds a
 * separate object so it can be changed without touching the source.
 */
package com.mellaria.api.model.match_details

import android.content.Context
import app.util.AppHelpers
import app.game.picker.PlayerRole
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class MyTeamPlayerModel : Serializable {
    @SerializedName("user_id")
     var userId: Long? = null

     @SerializedName("match_id")
     var matchId: Long? = null

     @SerializedName("player_id")
     var playerId: Long? = null

     @SerializedName("player_key")
     var playerKey: String? = null

     @SerializedName("actual_points")
     var actualPoints: Double? = 0.0

     /**
      * Captain, vice captain and twelfth man are integer flags, and only the value 1 counts as
      * set. Null, 0 or 2 all read as false in the is* checks below.
      */
     @SerializedName("captain")
     var captain: Int? = 0

     @SerializedName("vice_captain")
     var viceCaptain: Int? = 0

     @SerializedName("twelfth_man")
     var twelfthMan: Int? = 0

     @SerializedName("player_img")
     var playerImg: String? = null

     @SerializedName("player_name")
     var playerName = ""

     @SerializedName("player_points")
     var playerPoints: Float? = null

     @SerializedName("user_team_player_id")
     var userTeamPlayerId: Int? = null

     @SerializedName("scored_points")
     var scoredPoints: Float? = null

     @SerializedName("show")
     var show: String? = null

     @SerializedName("selected")
     var selected: String? = null

     @SerializedName("disable")
     var disable: String? = null

     @SerializedName("player_role")
     var playerRole: String? = null

     @SerializedName("player_role_id")
     var playerRoleId: Long? = null

     @SerializedName("team_key")
     var teamKey: String? = null

     @SerializedName("team_name")
     var teamName: String? = null

     @SerializedName("player_id1")
     var playerId1: Int? = null

    /**
     * PlayerRoleModel counts and sums only players with this flag set who are not the twelfth man.
     * It has no SerializedName, so Gson maps it by its own field name.
     */
    var isPlayerSelected: Boolean = false

     /**
      * This is the number of teams that picked the player. The percentage methods below divide it
      * by a team total the caller supplies.
      */
     @SerializedName("player_taken_count")
     var playerTakenCount: Int? = null

     @SerializedName("captain_taken_count")
     var captainTakenCount: Int? = null

     @SerializedName("vice_captain_taken_count")
     var viceCaptainTakenCount: Int? = null

     @SerializedName("twelfth_man_taken_count")
     var twelfthManTakenCount: Int? = null

    // client side only, not part of the server response
    var attributes: ArrayList<PlayerAttribute>? = null
    var originalScore: Double = 0.0

    /**
     * Only the exact string "1" counts as played, so null, "0" or any other text gives false.
     */
    fun hasPlayerPlayed(): Boolean {
        return show == "1"
    }

    fun isTwelveThPerson(): Boolean {
        return twelfthMan != null && twelfthMan == 1
    }

    fun isCaptain(): Boolean {
        return captain != null && captain == 1
    }

    fun isViceCaptain(): Boolean {
        return viceCaptain != null && viceCaptain == 1
    }

    fun is_C_VC_TwelveThPerson(): Boolean {
        return isCaptain() || isViceCaptain() || isTwelveThPerson()
    }

    /**
     * Shortens a name to its first initial plus its last word, so "Ann Lee Moss" and "Ann Moss"
     * both give "A Moss". A single word comes back whole and an empty name gives an empty string.
     */
    fun getPlayerShortName(): String {
        return if (playerName.isNotEmpty()) {
            // The split is on single spaces only, so a leading space leaves an empty first piece.
            // Reading that piece's first character throws, and the catch returns the empty piece.
            val nameArr = playerName.split(" ")
            if (nameArr.size == 1) {
                nameArr[0]
            } else if (nameArr.size == 2) {
                try {
                    "${nameArr[0][0]} ${nameArr[1]}"
                } catch (e: Exception) {
                    e.printStackTrace()
                    nameArr[0]
                }
            } else if (nameArr.size > 2) {
                try {
                    "${nameArr[0][0]} ${nameArr[nameArr.size - 1]}"
                } catch (e: Exception) {
                    e.printStackTrace()
                    nameArr[0]
                }
            } else playerName
        } else {
            ""
        }
    }

    private fun calculatePlayerTakenPercentage(totalTeams: Int, takenCount: Int?) : String
    {
        val avg = calculatePlayerTakenPercentageInDouble(totalTeams, takenCount)
        return AppHelpers.formatDecimal(avg, 2)
    }

    /**
     * Works out count times 100 over totalTeams, so 37 of 200 teams gives 18.5. A zero total or a
     * null count returns 0.0 without dividing.
     */
    private fun calculatePlayerTakenPercentageInDouble(totalTeams: Int, takenCount: Int?) : Double
    {
        if (totalTeams != 0) {
            takenCount?.let {
                // Converting to Double before dividing keeps the fraction. With Int division, 37
                // of 200 would give 18 instead of 18.5.
                val avg = (takenCount * 100).toDouble() / totalTeams
                return avg
            }
        }

        return 0.0
    }

    fun getPlayerTakenPercentage(totalTeams: Int): String {
        return calculatePlayerTakenPercentage(totalTeams, playerTakenCount)
    }

    fun getPlayerTakenPercentageInDouble(totalTeams: Int): Double {
        return calculatePlayerTakenPercentageInDouble(totalTeams, playerTakenCount)
    }

    fun getCaptainTakenPercentage(totalTeams: Int): String {
        return calculatePlayerTakenPercentage(totalTeams, captainTakenCount)
    }

    fun getViceCaptionTakenPercentage(totalTeams: Int): String {
        return calculatePlayerTakenPercentage(totalTeams, viceCaptainTakenCount)
    }

    fun getTwelfthManTakenPercentage(totalTeams: Int): String {
        return calculatePlayerTakenPercentage(totalTeams, twelfthManTakenCount)
    }

    /**
     * playerRole must match a PlayerRole constant name exactly. valueOf throws on any other text,
     * and the catch turns that into an empty string, the same result as a null role.
     */
    fun getPlayerRoleWholeName(context: Context): String {
        try {
            return playerRole?.let {context.getString(PlayerRole.valueOf(it).stringResId)} ?: ""
        }catch (e:Exception){
        }
        return ""
    }

    /**
     * Copies each field one by one. attributes ends up as the same list object in both copies, so
     * changing its contents through one shows in the other.
     */
    fun copy(): MyTeamPlayerModel {
        val copy = MyTeamPlayerModel()
        copy.userId = userId
        copy.matchId = matchId
        copy.playerId = playerId
        copy.actualPoints = actualPoints
         copy.captain = captain
         copy.viceCaptain = viceCaptain
         copy.twelfthMan = twelfthMan
         copy.playerName = playerName
         copy.playerPoints = playerPoints
         copy.scoredPoints = scoredPoints
         copy.show = show
         copy.playerRole = playerRole
         copy.playerRoleId = playerRoleId
         copy.playerImg = playerImg
         copy.teamName = teamName
         copy.playerKey = playerKey
         copy.selected = selected
         copy.disable = disable
         copy.userTeamPlayerId = userTeamPlayerId
         copy.playerId1 = playerId1
         copy.teamKey = teamKey
        copy.isPlayerSelected = isPlayerSelected
        copy.playerTakenCount = playerTakenCount
         copy.captainTakenCount = captainTakenCount
         copy.viceCaptainTakenCount = viceCaptainTakenCount
         copy.twelfthManTakenCount = twelfthManTakenCount
         copy.attributes = attributes
         copy.originalScore = originalScore
        return copy
    }
}
