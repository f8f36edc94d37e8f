/*
 * Holds one user's team for a match as Gson reads it from JSON, and turns it into display strings
 * and a role-grouped player list. Gson fills each annotated field from the JSON key named in its
 * annotation. Four of those fields have private setters, so once parsed only this class can change
 * them. The formatting methods only read totalPoints, playerList, username and teamName.
 * getPlayerRoleList sorts the list it is called on in place, then copies its players into groups
 * by role for one sport.
 */
package com.mellaria.api.model.match_details

import app.util.AppHelpers
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.DecimalFormat

/**
 * Serializable lets the whole object, player list included, travel as one Java-serialized value.
 */
class MyTeamModel : Serializable {
    @SerializedName("username")
    var username: String? = null
    @SerializedName("total_points")
    var totalPoints = 0.0
    @SerializedName("team_name")
    var teamName: String? = null
        private set
    /**
     * Gson writes fields by reflection and ignores the private setter, so parsing still sets this
     * value.
     */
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
    /**
     * Gson keeps this 0 when the key is missing, but a JSON null sets it to null, so readers must
     * handle both.
     */
    @SerializedName("rank")
    var rank: Int? = 0

    var isMyTeam: Boolean = false

    /**
     * Equality and the hash below depend only on userId, so two entries for one user count as
     * equal even if their teams differ.
     */
    override fun equals(other: Any?): Boolean {
        return userId == (other as? MyTeamModel)?.userId
    }

    /**
     * A null userId hashes to 0, which matches how equals compares two null ids.
     */
    override fun hashCode(): Int = userId?.hashCode() ?: 0

    // Sums the points of all players except the twelfth person; missing points count as zero.
    fun getCredits(): String {
        // The sum restarts from zero on each call, so nothing is cached between calls.
        var creditsSum = 0.0
        for (mTeamObject in playerList) {
            creditsSum += (if (mTeamObject.isTwelveThPerson()) null else mTeamObject.playerPoints)?.toDouble() ?: 0.0
        }

        // The sum and a precision of 2 go to AppHelpers.formatDecimal, which builds the returned
        // string.
        return AppHelpers.formatDecimal(creditsSum, 2)
    }

    /**
     * The bracketed form needs both names. With username "u1" and teamName "T1" it gives "u1
     * (T1)". With no username it gives "T1", and with no teamName it gives "".
     */
    fun getTeamDisplayName() = if (username != null && teamName != null) "$username ($teamName)" else teamName ?: ""

    /**
     * The pattern keeps at most one fraction digit and drops a zero fraction, so 12.34 becomes
     * "12.3" and 45.0 becomes "45". The decimal separator follows the default locale.
     */
    fun getTeamPoints() : String = DecimalFormat("##.#").format(totalPoints)
}

// Groups the team's players by role for the given game category, sorted by player name;
// roles without players are left out.
fun ArrayList<MyTeamPlayerModel>.getPlayerRoleList(gameCategory:String): ArrayList<PlayerRoleModel> {
    // This sorts the caller's list itself, not a copy, so the caller sees the new order.
    // compareValues puts players with a null name first.
    if (this.size > 1)
        sortWith(Comparator { p1, p2 ->
            compareValues(p1.playerName, p2.playerName)
        })

    // A gameCategory outside the branches below, including a different letter case such as
    // "football", matches no branch and returns this list empty.
    val list = arrayListOf<PlayerRoleModel>()
    when (gameCategory) {
        "Football" -> {
            var model:PlayerRoleModel = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    // Roles are matched ignoring case, and each test walks the whole sorted list,
                    // so each group stays in name order.
                    if (it.playerRole.equals("GK", true)) {
                        add(it)
                    }
                }
            }
            // The group label is copied from the first matched player, so it keeps that player's
            // casing ("gk" stays "gk"). An empty group gets "" but is never added.
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            // players was just set to a non-null list, so only the emptiness test decides whether
            // the group is added.
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("DEF", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("MID", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("FWD", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
        }
        "Cricket" -> {
            var model:PlayerRoleModel = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("WK", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("BATS", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("ALLR", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("BWL", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
        }
        "Kabaddi" -> {
            var model: PlayerRoleModel = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("DEF", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("ALLR", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("RAID", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
        }
        "Baseball" -> {
            var model:PlayerRoleModel = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("CT", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("P", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("IF", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("OF", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
        }
        "Basketball" -> {
            var model:PlayerRoleModel = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("C", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("PF", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("PG", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("SF", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
            model = PlayerRoleModel()
            model.players = arrayListOf<MyTeamPlayerModel>().apply {
                this@getPlayerRoleList.forEach {
                    if (it.playerRole.equals("SG", true)) {
                        add(it)
                    }
                }
            }
            model.roleName = model.players?.firstOrNull()?.playerRole ?: ""
            model.players?.takeIf { it.isNotEmpty() }?.let {
                list.add(model)
            }
        }
    }
    // The groups hold references to the same player objects as the receiver, so changes to a
    // player show in both lists.
    return list
}
