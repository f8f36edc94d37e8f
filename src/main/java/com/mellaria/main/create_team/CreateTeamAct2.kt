/*
 * Hosts the team-building steps for one match. initViews reads the match, player roles, sport
 * category and any existing team id from the intent extras, shows the match name and a countdown
 * to its close time, and loads TwelfthManSelectionFragment or SelectCaptainFragment into
 * fm_container with the same extras. A MatchDetailListener is created with this activity as its
 * MatchCallbacks. Of those callbacks only showAlert, onTeamCreated and onActionSucceeded act, and
 * the two successes end the activity with the team id under extra "26". The team preview is built
 * from the players marked selected in playerRoles.
 */
package com.mellaria.main.create_team

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.JoinedLeague
import com.mellaria.api.model.match_details.MyTeamModel
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.api.model.match_details.PlayerRoleModel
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
import com.mellaria.helper.custom.CountDownTimerTextView
import com.mellaria.main.dashboard.matchdetails.activity.TeamPreviewAct
import com.singular.sdk.Singular
import app.base.BaseAct
import app.createteam.SelectCaptainFragment
import app.createteam.TwelfthManSelectionFragment
import app.match.callbacks.MatchCallbacks
import app.matchdetail.api.MatchDetailListener
import app.login.JoinLeagueRequest
import app.wickets.ui.WicketLogger
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

class CreateTeamAct2 : BaseAct(), MatchCallbacks {

    override fun getLayoutId(): Int = R.layout.act_create_team_2
    override fun getScreenName() = CreateTeamAct2::class.java.simpleName
    /**
     * Created first in initViews with this activity as its callback target, so the MatchCallbacks
     * overrides below receive its results.
     */
    lateinit var presenter: MatchDetailListener
    lateinit var matchModel: MatchModel
    val playerRoles: MutableLiveData<ArrayList<PlayerRoleModel>> = MutableLiveData()
    /**
     * Set only from extras. If the activity starts without extras it stays uninitialised, and
     * onTeamCreated or openTeamPreview throw when they read it.
     */
    lateinit var gameCategory: String
    var teamId: String = ""

    override fun initViews() {
        presenter = MatchDetailListener(this)
        WicketLogger.logEntry()
        // With no extras, or no "14" extra, matchModel is never set, and reading hasTwelfthMan
        // below throws UninitializedPropertyAccessException.
        intent?.extras?.let {
            if (it.getSerializable("14") != null) {
                matchModel = this.intent?.extras?.getSerializable("14") as MatchModel
                findViewById<AppCompatTextView>(R.id.txt_title).text = matchModel.shortName
                // A null close time leaves the countdown view unset.
                matchModel.closeDateTime?.let { it1 ->
                    findViewById<CountDownTimerTextView>(R.id.txt_sub_title).setDateTime(it1)
                }
            }

            // An unchecked cast. If "17" is missing, null is set (at once, so the steps read it); any other type fails here
            // with ClassCastException.
            playerRoles.value = it.getSerializable("17") as ArrayList<PlayerRoleModel>?
            gameCategory = it.getString("15", "")
            it.getInt("22", 0)
            // teamId stays empty when creating a new team. It is what onActionSucceeded (the edit reply) returns to the
            // caller.
            teamId = it.getString("26", "")
        }
        WicketLogger.logExit()
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatImageView>(R.id.ic_team_preview).setOnClickListener {
            openTeamPreview()
        }
        // A twelfth-man match opens its selection step animated and passes closeCurrent false.
        // Otherwise the captain step opens without animation and with closeCurrent true. Both get
        // the activity's own extras, so they see the same keyed values read above.
        if (matchModel.hasTwelfthMan) {
            loadFragment(TwelfthManSelectionFragment(), addToBackStack = false, closeCurrent = false, isAnimate = true, bundle = intent.extras)
        } else loadFragment(SelectCaptainFragment(), addToBackStack = false, closeCurrent = true, isAnimate = false, bundle = intent.extras)
    }

    fun loadFragment(frg: Fragment, addToBackStack: Boolean, closeCurrent: Boolean, isAnimate: Boolean, bundle: Bundle?) {
        showFragment(frg, R.id.fm_container, addToBackStack, isAnimate, bundle, !closeCurrent)
    }

    override fun onMatchLoaded(matchModel: MatchModel) {
        // Do nothing
    }

    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {
        // Do nothing
    }

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {
        // Do nothing
    }

    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {
        // Do nothing
    }

    override fun onMatchError(response: JsonElement) {
        // Do nothing
    }

    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {
        // Do nothing
    }

    override fun onLeagueError(response: JsonElement) {
        // Do nothing
    }

    override fun onVerifyError(response: JsonElement) {
        // Do nothing
    }

    /**
     * Only the message is used; errorType and layoutRefId are ignored. Any shown progress is
     * hidden before the snackbar appears.
     */
    override fun showAlert(errorMessage: String, errorType: Int, layoutRefId: Int) {
        hideProgress()
        showErrorSnackbar(errorMessage)
    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {
        // Do nothing
    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {
        // Do nothing
    }

    override fun onJoinError(response: JsonElement) {
        // Do nothing
    }

    override fun onActionFailed(switchTeamResponse: BaseResponse) {
        // Do nothing
    }

    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {
        // Do nothing
    }

    override fun onScoreError(response: JsonElement) {
        // Do nothing
    }

    /**
     * Returns the team id that came in under extra "26", so after an edit the caller gets back the
     * id it sent. For a new team that id is empty.
     */
    override fun onActionSucceeded(editTeamResponse: BaseResponse) {
        hideProgress()
        finishAct(teamId)
    }

    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {
        // Do nothing
    }

    override fun onStatsError(response: JsonElement) {
        // Do nothing
    }

    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {
        // Do nothing
    }

    override fun onTeamError(pointSystem: JsonElement) {
        // Do nothing
    }

    /**
     * Logs a Singular team_create event with the match id (empty when null), the stored user name
     * and the sport category before closing.
     */
    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {
        val matchId = matchModel.id ?: ""
        val userName = settingsStore.getUserName()
        val sportType = gameCategory
        Singular.eventJSON("team_create", JSONObject().apply {
            put("matchId", matchId)
            put("userName", userName)
            put("sportType", sportType)
        })
        hideProgress()
        Toast.makeText(applicationContext, resCreateTeam.message, Toast.LENGTH_SHORT).show()
        // Posts a CategoryMatch event for this category and match to EventBus subscribers before
        // the activity finishes.
        EventBus.getDefault().post(JoinLeagueRequest.CategoryMatch(gameCategory, matchModel.id ?: ""))
        // This local teamId shadows the field. The new id comes from the response, and a null data
        // gives an empty string, which is still returned with RESULT_OK.
        val teamId = resCreateTeam.data ?: ""
        finishAct(teamId = teamId)
    }

    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {
        // Do nothing
    }

    /**
     * Both success paths end here. The id goes back under the same "26" key the activity reads it
     * from, with RESULT_OK even when the id is empty.
     */
    private fun finishAct(teamId: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("26", teamId)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onMyTeamLoaded(team: ResMyTeam?) {
        // Do nothing
    }

    private fun openTeamPreview() {
        val playerList: ArrayList<MyTeamPlayerModel> = ArrayList<MyTeamPlayerModel>()
        // Flattens the selected players of every role into one list, and a null playerRoles value
        // gives an empty list. For example, roles with 2 and 3 selected players give a list of 5.
        playerRoles.value?.forEach {
            // A role with null players adds no players.
            playerList.addAll(it.players?.filter { player -> player.isPlayerSelected }.orEmpty())
        }
        // Runs in the scope of TeamPreviewAct's companion. The arguments bundle is built there,
        // and myTeams is set to a single team holding the list before the preview starts, so the
        // players reach it through that shared field and not through the bundle.
        TeamPreviewAct.run {
            val bundle = createArguments(false, 1, gameCategory, matchModel)
            myTeams = arrayListOf(MyTeamModel().apply { this.playerList = playerList })
            startActivityWithAnim(TeamPreviewAct::class.java, bundle)
        }
    }
}
