/*
 * Shows one fragment in R.id.container, picked from the league passed in the launching intent.
 * Callers fill the intent extras with buildArgs, whose keys match the ones initViews reads back.
 * initViews then shows the invite screen with the league's contest code for a private league, and
 * the create-contest screen otherwise. The activity also implements MatchCallbacks and reports its
 * simple class name as the screen name.
 */
package com.mellaria.main.dashboard.matchdetails.activity

import android.os.Bundle
import app.base.BaseAct
import app.match.callbacks.MatchCallbacks
import app.contest.create.CreateContestFragment
import app.contest.create.InviteFriendsFragment
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.JoinedLeague
import com.mellaria.api.model.match_details.LeaguesModel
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

class PrivateLeagueAct : BaseAct(), MatchCallbacks {

    /**
     * Computed once per instance and returned by getScreenName.
     */
    private val className = PrivateLeagueAct::class.java.simpleName
    /**
     * Set only in initViews. It stays null when the extra is missing or is not a LeaguesModel, and
     * null leads to the create-contest branch.
     */
    var leagueModel: LeaguesModel? = null

    override fun getLayoutId(): Int {
        return R.layout.act_private_league
    }

    override fun initViews() {
        // The safe casts and safe calls give null instead of throwing when the extras or a key are
        // absent. getInt falls back to 0.
        val matchModel = intent?.extras?.getSerializable("14") as? MatchModel
        val position = intent?.extras?.getInt("22", 0)
        val gameCategory = intent?.extras?.getString("15")
        leagueModel = intent?.extras?.getSerializable("18") as? LeaguesModel

        // A private league opens the invite screen with its contest code, otherwise the create screen
        if (leagueModel != null && leagueModel!!.isPrivateLeague()) {
            // The contest code is handed to InviteFriendsFragment as its argument bundle under key
            // "43".
            val b = Bundle().apply {
                putString("43", leagueModel!!.contestCode)
            }
            // This call uses the same flags as the create branch. The only difference is the
            // argument bundle b.
            showFragment(InviteFriendsFragment(), R.id.container, false, false, b, false, false)
        } else {
            // CreateContestFragment gets no argument bundle, so it has no league data from this
            // activity.
            showFragment(CreateContestFragment(), R.id.container, false, false, null, false, false)
        }

    }

    override fun onActionFailed(switchTeamResponse: BaseResponse) {
    }

    override fun onActionSucceeded(editTeamResponse: BaseResponse) {
    }

    override fun showAlert(errorMessage: String, code: Int, type: Int) {
    }

    /**
     * Returns the value of className, for example "PrivateLeagueAct".
     */
    override fun getScreenName(): String {
        return className
    }

    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {
    }

    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {
    }

    override fun onMatchLoaded(matchModel: MatchModel) {
    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {
    }

    override fun onMyTeamLoaded(team: ResMyTeam?) {
    }

    override fun onTeamError(pointSystem: JsonElement) {
    }

    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {
    }

    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {
    }

    override fun onScoreError(response: JsonElement) {
    }

    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {
    }

    override fun onVerifyError(response: JsonElement) {
    }

    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {
    }

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {
    }

    override fun onLeagueError(response: JsonElement) {
    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {
    }

    override fun onJoinError(response: JsonElement) {
    }

    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {
    }

    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {
    }

    override fun onStatsError(response: JsonElement) {
    }

    override fun onMatchError(response: JsonElement) {
    }


    companion object {

        /**
         * The keys written here must stay identical to those read in initViews, or the launched
         * activity will read nulls and show the create screen.
         */
        fun buildArgs(
            matchModel: MatchModel,
            position: Int,
            gameCategory: String,
            selectedLeague: LeaguesModel?
        ): Bundle = Bundle().apply {
            putSerializable("14", matchModel)
            putString("15", gameCategory)
            putInt("22", position)
            // A null selectedLeague is stored as null, so initViews reads null back and opens
            // CreateContestFragment.
            putSerializable("18", selectedLeague)
        }
    }
}
