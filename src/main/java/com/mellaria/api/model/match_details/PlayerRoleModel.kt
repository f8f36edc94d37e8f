/*
 * Describes one player role with its minimum and maximum picks and the players listed under it.
 * The counts and the credit sum only look at players marked isPlayerSelected who are not the
 * twelfth man, so a twelfth man never counts toward a role's limits or credit.
 */
package com.mellaria.api.model.match_details

import android.content.Context
import app.game.picker.PlayerRole
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class PlayerRoleModel : Serializable {
    /**
     * Gson accepts either role_id or id here, and either role_name or name below, so both response
     * shapes fill the same fields.
     */
    @SerializedName(value = "role_id", alternate = ["id"])
    var roleId: Long? = null

    @SerializedName(value = "role_name", alternate = ["name"])
    var roleName: String? = null

    @SerializedName("min_player")
    var minPlayer: Int? = null

    @SerializedName("max_player")
    var maxPlayer: Int? = null

    @SerializedName("players")
    var players: ArrayList<MyTeamPlayerModel>? = null

    @SerializedName("chosen")
    var chosen: Int? = null

    fun getTeamSelectedCount(teamKey: String): Int {
        return players?.count { it.isPlayerSelected && !it.isTwelveThPerson() && it.teamKey == teamKey }
            ?: 0
    }

    fun getTotalSelectedPlayerCount(): Int {
        return players?.count { it.isPlayerSelected && !it.isTwelveThPerson() } ?: 0
    }

    /**
     * With no players list this returns false without reading maxPlayer. With a list, a null
     * maxPlayer throws.
     */
    fun isMaximumSelected(): Boolean {
        return players?.count { it.isPlayerSelected && !it.isTwelveThPerson() }?.let { it >= maxPlayer!! } ?: false
    }

    fun isMinimumSelected(): Boolean {
        // True once the selection reaches the minimum; throws if minPlayer is null.
        return players?.count { it.isPlayerSelected && !it.isTwelveThPerson() }?.let { it >= minPlayer!! } ?: false
    }

    /**
     * Players with null playerPoints are skipped, so selected players worth 8.5 and 9.0 sum to
     * 17.5.
     */
    fun getTotalSelectedCredit(): Float {
        var totalCredit = 0.0f
        players?.forEach {
            if (it.isPlayerSelected && !it.isTwelveThPerson())
                if (it.playerPoints!=null)
                totalCredit += it.playerPoints!!
        }
        return totalCredit
    }

    fun getPlayerRoleFullName(context: Context): String{
        try {
            return roleName?.let { context.getString(PlayerRole.valueOf(it).stringResId) } ?: ""
        }catch (e:Exception){
        }
        return ""
    }
}
