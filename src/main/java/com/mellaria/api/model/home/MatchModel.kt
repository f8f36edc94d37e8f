/*
 * Describes one match as Gson parses it from the API, carrying team keys, scores, the toss result
 * and a close time stored as a formatted string. Derived getters split the short name into the two
 * team codes, compare the close time with the device clock to classify the match, and check the
 * toss winner's key against each team key. Nothing is cached, so each read recomputes from the
 * current fields and the current time.
 */
package com.mellaria.api.model.home

import app.util.time
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.response.TossActionType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MatchModel : BaseResponse(), Serializable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("winning")
    var winning: String? = null

    @SerializedName("post_id")
    var postID: String? = null

    @SerializedName("short_name")
    var shortName: String? = null

    @SerializedName("match_format")
    var matchFormat: String? = null

    @SerializedName("season_key")
    var seasonKey: String? = null

    @SerializedName("match_key")
    var matchKey: String? = null

    @SerializedName("season_name")
    var seasonName: String? = null

    @SerializedName("season_team_a_key")
    var seasonTeamAKey: String? = null

    @SerializedName("season_team_b_key")
    var seasonTeamBKey: String? = null

    @SerializedName("team_a_img")
    var teamAImage: String? = null

    @SerializedName("team_b_img")
    var teamBImage: String? = null

    @SerializedName("close_datetime")
    var closeDateTime: String? = null

    @SerializedName("win_amount")
    var winAmount: Double = 0.0

    @SerializedName("contest_count")
    var contestCount: Int = 0

    @SerializedName("teams_count")
    var teamsCount: Int = 0

    @SerializedName("in_review")
    var inReview: Int? = null

    @SerializedName("stream_url")
    var streamUrl: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("team_a_score")
    var seasonTeamAScore: String? = null

    @SerializedName("team_b_score")
    var seasonTeamBScore: String? = null

    @SerializedName("lineups_out")
    var lineupsOut: String? = null

    @SerializedName("tw_team_key")
    var tossWonTeamKey: String? = null

    @SerializedName("tw_type")
    var tossActionType: TossActionType? = null

    @SerializedName("info")
    var matchInfo: String? = null

    @SerializedName("league_text")
    var leagueText: String? = null

    @SerializedName("collab_text")
    var collabText: String? = null

    @SerializedName("top_match")
    var topMatch: Int? = null

    @SerializedName("is_gradient_flag")
    var isGradientFlag: Boolean? = false

    @SerializedName("scorecard_show")
    var showScorecard: String? = null

    @SerializedName("contest_size")
    var contestSize: Long? = null

    /**
     * Defaults to 1 when the JSON omits the key, so hasTwelfthMan reads true unless the server
     * sends another value.
     */
    @SerializedName("twelfth_man")
    var twelfthMan: Int = 1

    val hasTwelfthMan : Boolean get() = twelfthMan == 1

    val seasonAShortName: String
        get() {
            var sName = ""
            shortName?.let { sN ->
                sName = sN.split(" vs ").take(1)[0]
            }
            return sName
        }


    val seasonBShortName: String
        get() {
            var sName = ""
            shortName?.let { sN ->
                sName = sN.split(" vs ").getOrElse(1) { "" }
            }
            return sName
        }

    val isMatchUpcoming: Boolean get() {
        // Upcoming means the close time is still strictly after now, and a missing close time
        // counts as upcoming.
        val stringDateTimeT = 0L
        closeDateTime?.let { time ->
            return time.time("MMMMM dd, yyyy hh:mm:ss a") - System.currentTimeMillis() > stringDateTimeT
        } ?: run {
            return true
        }
    }

    val isPastMatch: Boolean get() {
        // A missing close time also counts as past here, so with a null closeDateTime both
        // isMatchUpcoming and isPastMatch are true.
        closeDateTime?.let { time ->
            return time.time("MMMMM dd, yyyy hh:mm:ss a") < System.currentTimeMillis()
        } ?: run {
            return true
        }
    }

    /**
     * The null check stops a null toss key from matching a null team key.
     */
    val isTeamAWonToss: Boolean
        get() = tossWonTeamKey != null && (tossWonTeamKey == seasonTeamAKey)
    val isTeamBWonToss: Boolean
        get() = tossWonTeamKey != null && (tossWonTeamKey == seasonTeamBKey)

}
