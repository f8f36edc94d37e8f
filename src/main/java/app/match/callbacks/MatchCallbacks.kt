/*
 * Declares callbacks only and holds no state, so which method fires, and when, is up to the code
 * that holds an implementation. Join, match, stats, score, team, verify and league failures each
 * have their own error method, so an implementer can react to each request kind separately.
 */
package app.match.callbacks

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.JoinedLeague
import com.mellaria.api.model.match_details.PlayerSeasonData
import com.mellaria.api.model.match_details.ResMyTeam
import com.mellaria.api.model.match_details.response.ResCreateTeam
import com.mellaria.api.model.match_details.response.ResJoinLeague
import com.mellaria.api.model.match_details.response.ResLeagueCategoriesInfo
import com.mellaria.api.model.match_details.response.ResMatchDetail
import com.mellaria.api.model.match_details.response.ResMatchPlayerScores
import com.mellaria.api.model.match_details.response.ResPlayerInfo
import com.mellaria.api.model.match_details.response.ResPlayerScore
import com.mellaria.api.model.match_details.response.ResPlayerStats
import com.google.gson.JsonElement
import org.json.JSONException

/**
 * Screen-level listener for match data; each loaded callback receives a parsed response, while the
 * error callbacks receive the raw JsonElement instead of a model. Every
 * method has an empty default body, so an implementer overrides only the replies it handles.
 */
interface MatchCallbacks {

    fun onJoinedLeagues(joinedLeagues: List<JoinedLeague>) {}

    /**
     * Season data arrives as a mutable ArrayList, unlike the List given to onJoinedLeagues.
     */
    fun onSeasonDataLoaded(seasonData: ArrayList<PlayerSeasonData>) {}

    fun onPlayerStatsLoaded(response: ResPlayerStats) {}

    fun onTeamCreated(response: ResCreateTeam) {}

    fun onLeagueCategoriesLoaded(response: ResLeagueCategoriesInfo) {}

    /**
     * Two callbacks carry a ResMatchDetail, this one and onMatchDetailFetched, and the caller
     * decides which applies.
     */
    fun onMatchDetailUpdated(response: ResMatchDetail) {}

    fun onJoinError(response: JsonElement) {}

    fun onMatchError(response: JsonElement) {}

    fun onStatsError(response: JsonElement) {}

    fun onPlayerScoresLoaded(scores: ResMatchPlayerScores) {}

    fun onScoreError(response: JsonElement) {}

    fun onTeamError(response: JsonElement) {}

    fun onVerifyError(response: JsonElement) {}

    @Throws(JSONException::class)
    fun onLeagueJoined(response: ResJoinLeague) {}

    /**
     * This is the only callback here with a nullable response, so an implementation must handle a
     * null team reply.
     */
    fun onMyTeamLoaded(response: ResMyTeam?) {}

    fun onMatchDetailFetched(response: ResMatchDetail) {}

    fun onLeagueError(response: JsonElement) {}

    fun onPlayerScoreLoaded(scores: ResPlayerScore) {}

    fun onPlayerInfoLoaded(response: ResPlayerInfo) {}

    fun onMatchLoaded(response: MatchModel) {}

    /**
     * Generic failure and success receive only a BaseResponse rather than a typed model.
     */
    fun onActionFailed(baseResponse: BaseResponse) {}

    fun onActionSucceeded(baseResponse: BaseResponse) {}

    /**
     * Leaves how to show the message to the implementation; both colors are passed as plain ints.
     */
    fun showAlert(message: String, color: Int, backgroundColor: Int) {}
}
