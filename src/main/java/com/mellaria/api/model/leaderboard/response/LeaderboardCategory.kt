/*
 * One leaderboard category of a series as Gson maps it, carrying the ranked users, its template
 * details and a prize breakup kept as a raw JSON string. The prizeBreakupList getter turns that
 * string into PrizeBreakup objects on each access, so repeated reads parse it again every time.
 */
package com.mellaria.api.model.leaderboard.response

import java.io.Serializable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class LeaderboardCategory : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("series_id")
    var seriesId: String? = null

    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("info")
    var info: String? = null

    @SerializedName("max_rank")
    var max_rank: Int = 0

    @SerializedName("status")
    var status: String? = null

    @SerializedName("first_prize")
    var first_prize: String? = null

    /**
     * Kept unparsed; read it through prizeBreakupList.
     */
    @SerializedName("prize_breakup")
    var prizeBreakupStr: String? = null

    @SerializedName("series_leader_boards_user_ranks")
    var leaderboardRankList: java.util.ArrayList<LeaderboardRank?>? = null

    /**
     * The JSON key is the category template, mapped here to LeaderboardDetail.
     */
    @SerializedName("series_leader_board_categories_template")
    var leaderboardDetail: LeaderboardDetail? = null

    // Parses the prize breakup JSON; null if it cannot be parsed
    val prizeBreakupList: List<PrizeBreakup>?
        get() {
            try {
                // A null string makes Gson return null, so asList throws and the catch below turns
                // that into a null result.
                return Gson().fromJson(prizeBreakupStr, Array<PrizeBreakup>::class.java).asList()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return null

        }
}
