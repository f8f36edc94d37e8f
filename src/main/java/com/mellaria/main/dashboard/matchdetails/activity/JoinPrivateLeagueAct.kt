/*
 * Builds and consumes the extras for the private-league join screen. A caller builds extras with
 * createArguments and starts this activity with them. initViews then passes the intent's extras
 * unchanged to JoinPrivateLeagueFrag in R.id.container. The page index in those extras is always
 * PAGE_INDEX.
 */
package com.mellaria.main.dashboard.matchdetails.activity

import android.os.Bundle
import com.abilitygames.elevenwicktes.R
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
import app.base.BaseAct
import app.match.callbacks.MatchCallbacks
import com.mellaria.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag
import com.google.gson.JsonElement

/**
 * Screen for joining a private league: JoinPrivateLeagueFrag does the work. Every MatchCallbacks
 * method has an empty body, so results delivered here change nothing on screen.
 */
class JoinPrivateLeagueAct : BaseAct(), MatchCallbacks {

    /**
     * Taken from the runtime class, so a subclass would report its own simple name; getScreenName
     * returns this value.
     */
    private val className = this.javaClass.simpleName

    override fun getScreenName(): String {
        return className
    }

    override fun getLayoutId(): Int {
        return R.layout.act_join_league
    }

    override fun initViews() {
        // The intent's extras become the fragment's arguments as they are; with no extras, null is
        // passed on.
        showFragment(JoinPrivateLeagueFrag(), R.id.container, false, false, intent?.extras, false)
    }

    override fun onMatchLoaded(matchModel: MatchModel) {
    }

    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {
    }

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {
    }

    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {
    }

    override fun onMatchError(response: JsonElement) {
    }

    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {
    }

    override fun onLeagueError(response: JsonElement) {
    }

    override fun onVerifyError(response: JsonElement) {
    }

    override fun showAlert(errorMessage: String, buttonText: Int, callback: Int) {
    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {
    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {
    }

    override fun onJoinError(response: JsonElement) {
    }

    override fun onActionFailed(switchTeamResponse: BaseResponse) {
    }

    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {
    }

    override fun onScoreError(response: JsonElement) {
    }

    override fun onActionSucceeded(editTeamResponse: BaseResponse) {
    }

    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {
    }

    override fun onStatsError(response: JsonElement) {
    }

    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {
    }

    override fun onTeamError(pointSystem: JsonElement) {
    }

    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {
    }

    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {
    }

    /**
     * The interface allows a null team; the empty body means a null needs no handling here.
     */
    override fun onMyTeamLoaded(team: ResMyTeam?) {
    }

    companion object {
        /**
         * Written under key "22" by createArguments, so every bundle built there carries 1.
         */
        const val PAGE_INDEX: Int = 1
        /**
         * Keys are string literals and must match what the reading side looks up. Null league name
         * or description is stored as a null entry rather than left out. PlayerInfoAct reads the
         * same "14", "15" and "22" keys for its match, game category and mode.
         */
        fun createArguments(matchDetail: MatchModel?,gameCategory: String, privateLeagueName: String?,description: String?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("14", matchDetail)
            bundle.putString("15", gameCategory)
            bundle.putInt("22", PAGE_INDEX)
            bundle.putString("54", privateLeagueName)
            bundle.putString("55", description)
            return bundle
        }
    }
}
