/*
 * Response for a player's info. Data holds PlayerStates and a total team count, and it starts as
 * an empty ResData, so it is non-null before parsing.
 */
package com.mellaria.api.model.match_details.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.match_details.PlayerStates
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResPlayerInfo : BaseResponse(), Serializable {
    @SerializedName("data")
    var data = ResData()

    inner class ResData {
        @SerializedName("playerStates")
        var playerStates: PlayerStates? = null

        @SerializedName("total_teams")
        var totalTeams: Int? = null
    }
}
