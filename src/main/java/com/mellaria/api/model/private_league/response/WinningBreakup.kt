/*
 * One breakup entry that also extends BaseResponse: its id is read from prize_breakup_id, and its
 * prizes are a nullable list of LeaguePrice.
 */
package com.mellaria.api.model.private_league.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.match_details.LeaguePrice
import com.google.gson.annotations.SerializedName

class WinningBreakup : BaseResponse() {
    @SerializedName("prize_breakup_id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("prize_breakups")
    var prizeBreakups: ArrayList<LeaguePrice>? = null
}
