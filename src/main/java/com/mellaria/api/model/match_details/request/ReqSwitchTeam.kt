/*
 * Request body carrying a user league id and a user team id under the shown keys; both start null.
 */
package com.mellaria.api.model.match_details.request

import com.google.gson.annotations.SerializedName

class ReqSwitchTeam {

    @SerializedName("user_league_id")
    var userLeagueID: Long? = null

    @SerializedName("user_team_id")
    var userTeamId: Long? = null

}
