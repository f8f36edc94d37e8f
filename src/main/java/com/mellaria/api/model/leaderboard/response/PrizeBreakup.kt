/*
 * One element of the array that LeaderboardCategory.prizeBreakupList parses: a rank paired with
 * its prize text and image.
 */
package com.mellaria.api.model.leaderboard.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class PrizeBreakup : Serializable {
    @SerializedName("rank")
    var rank: Int? = null

    @SerializedName("prize")
    var prize: String? = null

    @SerializedName("image")
    var image: String? = null

}
