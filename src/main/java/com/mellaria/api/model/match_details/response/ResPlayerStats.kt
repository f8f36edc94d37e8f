/*
 * Response for player stats. Data groups players by role in playerRoleList and also carries a
 * total team count and a flat players list. Data and players start as empty objects, while
 * playerRoleList and totalTeams stay null until set.
 */
package com.mellaria.api.model.match_details.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.api.model.match_details.PlayerRoleModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResPlayerStats : BaseResponse(), Serializable {
    @SerializedName("data")
    var data = ResData()

    inner class ResData {
        @SerializedName("playerRoles")
        var playerRoleList: ArrayList<PlayerRoleModel>? = null

        @SerializedName("total_teams")
        var totalTeams: Int? = null

        @SerializedName("players")
        var players = ArrayList<MyTeamPlayerModel>()
    }
}
