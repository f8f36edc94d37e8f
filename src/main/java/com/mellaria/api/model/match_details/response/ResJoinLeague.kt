/*
 * Response for joining a league. To BaseResponse it adds a top-level amount needed and a nested
 * JoinedLeague holding counts, a refresh flag, league entry details and error messages, each
 * filled from the keys shown.
 */
package com.mellaria.api.model.match_details.response

import com.mellaria.api.model.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResJoinLeague : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: JoinedLeague? = null
    /**
     * Read from the top level, separate from JoinedLeague.amountNeeded, which comes from
     * req_deposit_cash; both are nullable strings.
     */
    @SerializedName("amount_needed")
    var amountNeeded: String? = null

    class JoinedLeague {
        @SerializedName("req_deposit_cash")
        var amountNeeded: String? = null

        @SerializedName("joined_count")
        var joinedCount: Int? = null

        @SerializedName("submit_count")
        var submitCount: Int? = null

        @SerializedName("refresh_league_list")
        var refreshLeagueList: Boolean? = null

        @SerializedName("league_details")
        var leagueDetails: LeagueDetails? = null

        @SerializedName("error_messages")
        var errorMessages: Array<String>? = null

    }

    /**
     * Unlike the nullable fields above, these start at 0 and an empty string, so they keep those
     * values when the keys are absent.
     */
    class LeagueDetails {
        @SerializedName("remaining_entries")
        var remainingEntries: Int=0

        @SerializedName("total_entries")
        var totalEntries: Int=0

        @SerializedName("join_status")
        var joinStatus: String = ""
    }
}
