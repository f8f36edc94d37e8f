/*
 * Serializable Gson model of one prize tier: the rank range it covers and prize_amt, which the
 * methods here treat as a percentage of the pool.
 */
package com.mellaria.api.model.match_details

import app.util.AppHelpers.formatDecimal
import app.util.AppHelpers.formatRankText

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LeaguePrice : Serializable {
    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("league_id")
    var leagueId: String? = null

    @SerializedName("prize_amt")
    var prizeAmt: Double? = null

    @SerializedName("rank_from")
    var rankFrom: Int? = null

    @SerializedName("rank_to")
    var rankTo: Int? = null

    @SerializedName("updated_at")
    var updatedAt: String? = null

    /**
     * The raw amount is shown through Double.toString, so 10.0 reads "10.0".
     */
    val displayPercent: String
        get() = prizeAmt.toString()


    /**
     * to get price in cash format
     */
    fun getDisplayPrize(poolPrize: Double): String = getPoolPrizePercent(poolPrize)

    /**
     * return calculated string with prize.
     */
    fun getPoolPrizePercent(totalPoolPrize: Double): String {
        // Treats prizeAmt as a percent of the pool: 10.0 of 5000.0 gives 10.0 * 5000.0 * 0.01 =
        // 500.0, which formatDecimal receives with 2 as its second argument; a missing amount
        // gives an empty string.
        return if (prizeAmt != null)
            formatDecimal(prizeAmt!! * totalPoolPrize * 0.01, 2)
        else ""
    }

    val fromToRankString: String
        get() = if (rankFrom != null && rankTo != null) {
            // A single-rank tier shows one formatted rank, and a range such as 2 to 5 shows both
            // ends joined by " - "; if either end is missing, the text is empty.
            if (rankFrom!! == rankTo!!) {
                formatRankText(rankFrom.toString())
            } else {
                formatRankText(rankFrom.toString()) + " - " + formatRankText(rankTo.toString())
            }
        } else {
            ""
        }
}
