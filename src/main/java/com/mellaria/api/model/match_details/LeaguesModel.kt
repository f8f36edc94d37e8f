/*
 * Serializable Gson model of a contest league, whose getters clamp raw counts and whose helpers
 * derive the league kind, fullness, payout and winner share from the raw fields. The prize table
 * arrives as a JSON string in leaguePrize and is parsed into resLeaguePrize only when
 * setLeaguePrice is called. updateLeagueDetails later overwrites entry counts and join status from
 * a join response, and every read of those counts still passes through the getters' clamps.
 */
package com.mellaria.api.model.match_details

import com.mellaria.api.model.match_details.response.ResJoinLeague
import com.mellaria.api.model.match_details.response.ResLeaguePrize

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.io.Serializable

import kotlin.math.floor
import kotlin.math.roundToInt

open class LeaguesModel : Serializable {

    @SerializedName("confirm_league")
    var confirmLeague: Int? = null

    // a missing or negative count reads as zero
    @SerializedName("remaining_entries")
    var remainingEntries: Int? = null
        get() = if ((field ?: -1) < 0) {
            0
        } else {
            field
        }

    @SerializedName("title")
    var leagueTitle: String? = null

    @SerializedName("contest_code")
    var contestCode: String? = null

    @SerializedName("contest_name")
    var contestName: String? = null

    @SerializedName("share_link")
    var shareLink: String? = null

    /**
     * Reads are capped at maxEntry, so 120 stored with maxEntry 100 reads as 100; the setter keeps
     * the raw value, so the cap applies on each read.
     */
    @SerializedName("total_entries")
    var totalEntries: Int = 0
        get() = if (field > maxEntry) {
            maxEntry
        } else {
            field
        }

    /**
     * Zero by default; both the totalEntries cap and winnerPercentageInNumber depend on it.
     */
    @SerializedName("max_entry")
    var maxEntry: Int = 0

    @SerializedName("pool_prize")
    var poolPrize: Int? = null

    @SerializedName("multiple_entry")
    var multipleEntry: Int? = null
    /**
     * True only when the raw flag equals 1; null or any other value gives false.
     */
    val multipleEntry_2: Boolean
        get() = multipleEntry == 1

    /**
     * Reads as 0 when the JSON omits the key or sends null.
     */
    @SerializedName("total_winners_count")
    var totalWinnersCount: Int? = null
        get() = field ?: 0


    /**
     * Same 1-means-true reading as multipleEntry_2, applied to confirm_league.
     */
    fun getConfirmLeague_2(): Boolean{
        return confirmLeague == 1
    }

    @SerializedName("league_prize")
    var leaguePrize: String? = null

    @SerializedName("price")
    var price: Double? = null

    @SerializedName("total_payout")
    var totalPayout: Double? = null

    @SerializedName("join_status")
    var joinStatus: String? = null

    @SerializedName("team_join_limit")
    var teamJoinLimit: Int? = null

    @SerializedName("match_league_id")
    var matchLeagueId: String? = null

    @SerializedName("private_league_id")
    var privateLeagueId: String? = null

    @SerializedName("position")
    var position : Int =0

    @SerializedName("title_position")
    var titlePosition : Int =0

    @SerializedName("deduct_percent")
    var deductPercent : Double? = null

    @SerializedName("filter_category")
    var filterCategory : String = ""

    /**
     * Has no SerializedName, so Gson only fills it from a key named resLeaguePrize; setLeaguePrice
     * fills it from leaguePrize.
     */
    var resLeaguePrize: ResLeaguePrize? = null

    @SerializedName("bonus_util")
    var bonusUtil: Int? = null

    @SerializedName("loyalty_points")
    var loyaltyPoints : Int? = 0

    /**
     * A pool league is one whose pool_prize flag equals 1.
     */
    private fun isPoolLeague(): Boolean {
        return poolPrize != null && poolPrize == 1
    }

    @Throws(JSONException::class)
    fun setLeaguePrice() {
        // leaguePrize must hold a JSON array string; otherwise JSONArray throws JSONException,
        // which propagates to the caller.
        val leagueJSONArray = JSONArray(leaguePrize)
        val leagueObject = JSONObject()
        // The array is wrapped under the key leaguePrize and re-serialized, so Gson maps it onto
        // ResLeaguePrize as an object with that one key.
        leagueObject.put("leaguePrize", leagueJSONArray)
        this.resLeaguePrize = Gson().fromJson(leagueObject.toString(), ResLeaguePrize::class.java)
    }

    /**
     * Either a private league id or a contest code marks the league as private.
     */
    fun isPrivateLeague() = privateLeagueId != null || contestCode != null

    val isPercentageLeague: Boolean
        get() = isPoolLeague() || isPrivateLeague()

    /**
     * The remainingEntries getter already turns null and negative values into 0, so such leagues
     * count as full.
     */
    fun isLeagueFull() = (remainingEntries ?: 0) <= 0


    fun hasLoyaltyPoints() = (loyaltyPoints ?: 0) > 0


    /**
     * A null details object leaves the model unchanged; a new totalEntries is still capped by
     * maxEntry when read.
     */
    fun updateLeagueDetails(leagueDetails: ResJoinLeague.LeagueDetails?) {
        if (leagueDetails != null) {
            totalEntries = leagueDetails.totalEntries
            remainingEntries = leagueDetails.remainingEntries
            joinStatus = leagueDetails.joinStatus
        }
    }

    fun getTotalPayoutAmount(winnersPct: Int): Double? {
        // Only pool leagues with a deduct percent compute the payout here; all others return
        // totalPayout as stored.
        return if (isPoolLeague() && deductPercent != null) {
            val rawPrize = try {
                // With winnersPct 1 the count is maxEntry, otherwise totalEntries; the gross is
                // divided by (100 + deduct) / 100 and floored, e.g. price 10.0, 50 entries, 20.0
                // percent gives floor(500 * 100 / 120) = 416.0.
                floor(((price!! * if (winnersPct == 1) maxEntry else totalEntries).times(
                    100
                ) / (100 + deductPercent!!)))
            } catch (e: Throwable) {
                // A null price makes the !! throw, and the catch turns that into a null result.
                null
            }
            rawPrize

        } else {
            totalPayout
        }
    }

    /**
     * return percent of winning spots as text
     */
    val winnerPercentage: String
        get() { return winnerPercentageInNumber.toString() }

    /**
     * return percent of winning spots as a whole number
     */
    val winnerPercentageInNumber: Int
        get() = try {
            // Share of max entries that win, rounded: 25 winners of 100 gives 25.0, so 25; with
            // maxEntry 0 and no winners, 0 / 0 is NaN, roundToInt throws, and the catch returns 0.
            val valuePst =
                (totalWinnersCount ?: 0) / maxEntry.toFloat() * 100
            valuePst.roundToInt()
        } catch (e: Exception) {
            0
        }


}
