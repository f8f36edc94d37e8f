/*
 * Runs the screen where the user picks a team's players role by role for one match. initViews
 * reads the match and game category from the intent extras and wires the buttons. Once
 * HomeAct.dynamicLinkData delivers a value, it sets up the pager and requests player stats.
 * onPlayerStatsLoaded groups the players by role, re-marks an earlier team's picks when editing,
 * builds one CreateTeamFragment per role and publishes the roles through playerRoleLiveData. The
 * sort buttons reorder every fragment's list in place, and Next hands the selection to
 * CreateTeamAct2 under request 109, whose OK result is passed back before this screen finishes.
 */
package com.mellaria.main.dashboard.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.game.GameTabRegistry
import app.game.TeamRules
import app.base.BaseAct
import app.base.TitledFragmentAdapter
import app.contest.detail.CreateTeamFragment
import app.createteam.listeners.BackClickListener
import app.createteam.listeners.ClearTeamClickListener
import app.createteam.listeners.SelectedPlayersObserver
import app.match.callbacks.MatchCallbacks
import app.matchdetail.api.MatchDetailListener
import app.wickets.ui.WicketLogger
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
import com.mellaria.main.create_team.CreateTeamAct2
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.dashboard.matchdetails.activity.TeamPreviewAct
import com.mellaria.main.dashboard.more.MoreWebViewAct
import java.util.ArrayList
import com.google.gson.JsonElement
import kotlinx.android.synthetic.main.act_create_team_1.*

class CreateTeamsAct : BaseAct(), ViewPager.OnPageChangeListener, MatchCallbacks {
    companion object {
        /**
         * Returns the extras for this screen. A nullable flag or value is only written when it is
         * non-null, so passing null leaves its key out entirely. The Boolean defaults of false are
         * still written as false, while pointsDiff, teamName and teamId are absent unless given.
         */
        fun build(
                matchModel: MatchModel,
                gameCategory: String,
                myTeamPlayers: ArrayList<MyTeamPlayerModel>? = null, pointsDiff: Double? = null,
                isResult: Boolean? = false, updateTeam: Boolean? = false, showInThumbnail: Boolean? = false,
                teamName: String? = null, teamId: String? = null
        ): Bundle {
            // Each key must match the one read back: "14" and "15" in initViews, "16" in
            // onStatsSuccess, and "15" again by teamRules; "26" (team id) and "64" (team name)
            // travel on to CreateTeamAct2 and its captain step.
            return Bundle().apply {
                putSerializable("14", matchModel)
                putString("15", gameCategory)
                putSerializable("16", myTeamPlayers)
                if (pointsDiff != null) putDouble("57", pointsDiff)
                if (isResult != null) putBoolean("58", isResult)
                if (updateTeam != null) putBoolean("59", updateTeam)
                if (showInThumbnail != null) putBoolean("60", showInThumbnail)
                if (teamName != null) putString("64", teamName)
                if (teamId != null) putString("26", teamId)
            }
        }
    }

    // Assigned in initViews from extra "14", which build always writes, and read by nearly every
    // method afterwards, so this screen must be started with a bundle from build.
    lateinit var matchModel: MatchModel
    private lateinit var gameCategory: String
    // Taken from the stats reply (0 when it has no total) and forwarded as "47" to each role
    // fragment and to CreateTeamAct2.
    private var totalTeamCount = 0
    val tabTitles = ArrayList<String>()
    // Holds one fragment per role, in the same order as playerRoleList, so a pager position
    // indexes both this list and playerRoleLiveData's value.
    var fragments = ArrayList<CreateTeamFragment>()
    // Compared with teamRules.totalPlayers by the Next button; this class only reads it.
    var selectedPlayerCount = 0
    private val screenName = CreateTeamsAct::class.java.simpleName
    lateinit var shakeAnimation: Animation
    private var sortOption = 0
    // The role list, each role carrying its players and their selection flags;
    // SelectedPlayersObserver reacts each time a new value is set.
    var playerRoleLiveData = MutableLiveData<ArrayList<PlayerRoleModel>>()
    private val matchDetailListener: MatchDetailListener by lazy { MatchDetailListener(this) }
    // Resolved on first use from the game category extra, with an empty string when the extra is
    // absent.
    val teamRules: TeamRules by lazy {
        GameTabRegistry.getTeamRules(intent.extras?.getString("15", "") ?: "")
    }

    // Opens the tips web page for a post id by substituting it into the URL template, e.g. "123"
    // gives .../fantasytips/123, passed under "61" with the title under "27".
    private fun openFantasyTips(s: String) {
        val bundle = Bundle()
        bundle.putString("27", getString(R.string.fantasy_tips_title))
        val url = "https://www.sports-app.example/fantasytips/POST_ID"
        bundle.putString("61", url.replace("POST_ID", s))
        startActivityWithAnim(MoreWebViewAct::class.java, bundle)
    }

    // Collects the selected players of every role into one list and hands it to TeamPreviewAct
    // through its static myTeams as a single team. myTeams is set before the activity starts so
    // the preview finds it; with no roles loaded the team is empty.
    private fun openTeamPreview() {
        val models = ArrayList<MyTeamPlayerModel>()
        playerRoleLiveData.value?.forEach {
            models.addAll(it.players?.filter { it2 -> it2.isPlayerSelected } as ArrayList<MyTeamPlayerModel>)
        }
        val args = TeamPreviewAct.createArguments(false, 1, gameCategory, matchModel)
        TeamPreviewAct.myTeams = arrayListOf(MyTeamModel().apply {

            playerList = models
        })
        startActivityWithAnim(TeamPreviewAct::class.java, args)
    }

    // Called before any stats arrive, so fragments may still be empty here; onPlayerStatsLoaded
    // later adds to this same list, calls notifyDataSetChanged and raises offscreenPageLimit to
    // the role count so every role page stays alive.
    private fun setupViewPager() {
        WicketLogger.logEntry()
        vp_create_team.swipeEnabled = true
        vp_create_team.offscreenPageLimit = fragments.size
        vp_create_team.adapter = TitledFragmentAdapter(supportFragmentManager, fragments as ArrayList<Fragment>, tabTitles)

        tab_create_team.setupWithViewPager(vp_create_team)
        vp_create_team.addOnPageChangeListener(this)
        WicketLogger.logExit()
    }

    // Toggles one sort button and sorts every role's list by it. The clicked button's earlier
    // selected state is saved before all three are reset, then flipped. For example, a first click
    // on points sorts ascending by scoredPoints, a second click on points sorts descending, and
    // switching to credits starts ascending again because credits was unselected.
    private fun onSortOptionClicked(v: View) {
        val selected = v.isSelected
        iv_down_selected_by_ascending_descending?.visibility = View.INVISIBLE
        iv_down_points_ascending_descending?.visibility = View.INVISIBLE
        iv_down_credits_ascending_descending?.visibility = View.INVISIBLE
        btn_selected_by.isSelected = false
        btn_points.isSelected = false
        btn_credits.isSelected = false
        btn_selected_by.isActivated = false
        btn_points.isActivated = false
        btn_credits.isActivated = false
        v.isSelected = !selected
        // Activated marks which button is the current sort, while selected carries the direction.
        v.isActivated = true


        // These codes are only used within this method: 1 sorts by selected-by count, 2 by points,
        // 3 by credits.
        val stat = when (v) {
            btn_selected_by -> {
                iv_down_selected_by_ascending_descending?.visibility = View.VISIBLE
                1
            }
            btn_points -> {
                iv_down_points_ascending_descending?.visibility = View.VISIBLE
                2
            }
            else -> {
                iv_down_credits_ascending_descending?.visibility = View.VISIBLE
                3
            }
        }



        // Each list is sorted in place; a fragment with a null list is skipped entirely, and a
        // list of one player is left as is but still refreshed.
        fragments.forEach {
            val ascending = v.isSelected
            val stats = it.playerList
            if (stats != null) {
                when (stat) {
                    1 -> {
                        if (ascending) {
                            if (stats.size > 1) {
                                stats.sortWith(compareBy<MyTeamPlayerModel> { player -> player.playerTakenCount })
                            }
                        } else {
                            if (stats.size > 1) {
                                stats.sortWith(compareByDescending<MyTeamPlayerModel> { player -> player.playerTakenCount })
                            }
                        }
                    }
                    2 -> {
                        if (ascending) {
                            if (stats.size > 1) {
                                stats.sortWith(compareBy<MyTeamPlayerModel> { player -> player.scoredPoints })
                            }
                        } else {
                            if (stats.size > 1) {
                                stats.sortWith(compareByDescending<MyTeamPlayerModel> { player -> player.scoredPoints })
                            }
                        }
                    }
                    3 -> {
                        if (ascending) {
                            if (stats.size > 1) {
                                stats.sortWith(compareBy<MyTeamPlayerModel> { player -> player.playerPoints })
                            }
                        } else {
                            if (stats.size > 1) {
                                stats.sortWith(compareByDescending<MyTeamPlayerModel> { player -> player.playerPoints })
                            }
                        }
                    }
                }
                it.refreshAdapter()
            }
        }
    }

    override fun onPageScrollStateChanged(p0: Int) {

    }

    override fun onLeagueError(response: JsonElement) {
    }

    override fun onTeamError(pointSystem: JsonElement) {
    }

    override fun onVerifyError(response: JsonElement) {
    }

    override fun onScoreError(response: JsonElement) {
    }

    override fun onJoinError(response: JsonElement) {
    }

    override fun onStatsError(response: JsonElement) {
    }

    override fun onMatchLoaded(matchModel: MatchModel) {
    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {

    }

    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {

    }

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {

    }

    override fun onSeasonDataLoaded(it: ArrayList<PlayerSeasonData>) {
    }

    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {

    }

    override fun onActionFailed(switchTeamResponse: BaseResponse) {

    }

    override fun onMatchError(response: JsonElement) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {

    }

    override fun onActionSucceeded(editTeamResponse: BaseResponse) {

    }

    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {
    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {

    }

    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {

    }

    // Shows the min/max instruction for the role on the newly shown tab and redraws that tab. The
    // fragment refresh is skipped if the position is beyond the fragments built so far.
    override fun onPageSelected(position: Int) {
        val roles = playerRoleLiveData.value
        if (roles != null) {
            val role: PlayerRoleModel? = roles[position]
            if (role != null) {
                tv_instruction_player_selection.text = getInstructionText(role)
            }
        }

        if (fragments.size > position) {
            fragments[position].refreshAdapter()
        }
    }

    // Runs both when the pager is set up and again after the stats reply; a null close time leaves
    // the timer unchanged.
    private fun updateTimerAndTitles() {
        matchModel.closeDateTime?.let { tv_timer_title.setDateTime(it) }
        tv_team1_name.text = matchModel.seasonAShortName
        tv_team2_name.text = matchModel.seasonBShortName
        tv_max_player_per_team.text = getString(R.string.maximum_x_players_from_a_team, teamRules.maxPlayersInTeam)
    }

    // Progress is hidden for every error, but only code 51 shows its message; any other code shows
    // nothing.
    override fun showAlert(errorMessage: String, errorCode: Int, flags: Int) {
        hideProgress()
        if (errorCode == 51) {
            Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_LONG).show()
            hideKeyboard()
        }
    }

    // Builds the role tabs from the stats reply. A null or empty role list only shows a toast, so
    // no tabs are made. Otherwise each role's players are rebuilt by matching playerRole to
    // roleName exactly; a player whose role matches no role name appears on no tab.
    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {
        if (playerStatsResponse.data?.playerRoleList.isNullOrEmpty()) {
            Toast.makeText(applicationContext, getString(R.string.empty_player_role_list_error), Toast.LENGTH_LONG).show()
            hideKeyboard()
        } else {
            totalTeamCount = playerStatsResponse.data!!.totalTeams?.toInt() ?: 0
            playerStatsResponse.data!!.playerRoleList!!.forEach {
                it.players = ArrayList()
                it.players!!.addAll(playerStatsResponse.data!!.players!!.filter { it2 -> it2.playerRole == it.roleName })
            }
            val playerRoleList = playerStatsResponse.data!!.playerRoleList!!
            // players of an existing team passed in for editing
            val myTeamMembers = if (intent?.extras?.getSerializable("16") != null) intent!!.extras!!.getSerializable("16") as ArrayList<MyTeamPlayerModel> else null
            // Editing an existing team: each earlier player found by id gets its captain and
            // vice-captain flags copied, and is marked selected unless it was the twelfth person.
            if (myTeamMembers != null) {
                val myTeamMemberIDs = myTeamMembers.map { it.playerId }
                playerRoleList.forEach {
                    val list = it.players?.filter { player -> myTeamMemberIDs.contains(player.playerId) }
                    list?.forEach { player -> myTeamMembers.forEach { p -> if (p.playerId == player.playerId) {player.isPlayerSelected = !p.isTwelveThPerson()
                        player.captain=p.captain
                        player.viceCaptain=p.viceCaptain
                    } } }
                }
            }
            // Each fragment gets its own role name ("21") plus the shared match, category and team
            // total.
            playerRoleList.forEach {
                val args = Bundle().apply {
                    putString("15", gameCategory)
                    putString("21", it.roleName)
                    putSerializable("14", matchModel)
                    putInt("47", totalTeamCount)
                }

                val f = CreateTeamFragment()
                f.arguments = args
                fragments.add(f)
                // A role named "WK" with one player already selected gets the title "WK(1)".
                tabTitles.add(it.roleName + "(" + it.getTotalSelectedPlayerCount() + ")")
            }
            // The list is known to be non-empty here because of the check at the top, so the first
            // role's instruction is shown.
            tv_instruction_player_selection.text = getInstructionText(playerRoleList[0])
            // Setting the value notifies SelectedPlayersObserver, which was registered in
            // initViews before the fetch.
            playerRoleLiveData.value = playerRoleList
            vp_create_team.adapter?.notifyDataSetChanged()
            vp_create_team.offscreenPageLimit = playerRoleList.size
            updateTimerAndTitles()

        }
        // Progress is hidden on both the empty and the filled path.
        hideProgress()
    }

    // Gives a single number when a role's minimum equals its maximum, e.g. "4", and a range
    // otherwise, e.g. "3 - 5", followed by the role's full name.
    private fun getInstructionText(it: PlayerRoleModel): String {
        val min = it.minPlayer
        val max = it.maxPlayer
        return getString(R.string.select_number_player, if (min == max) "$min" else "$min - $max",
                it.getPlayerRoleFullName(this))
    }

    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {
    }

    override fun onMyTeamLoaded(team: ResMyTeam?) {

    }

    // Only an OK result from the captain step (request 109) is handed back to this screen's caller
    // before it finishes; any other result leaves the user here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, inTent: Intent?) {
        super.onActivityResult(requestCode, resultCode, inTent)
        if (resultCode == Activity.RESULT_OK && requestCode == 109) {
            setResult(resultCode, inTent)
            finish()
        }
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun initViews() {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                matchModel = bundle.getSerializable("14") as MatchModel
                gameCategory = bundle.getString("15", "")
            }
        }
        // The tips banner is shown only when the match has a post id.
        val postID: String? = matchModel.postID
        if (postID != null) {
            banner_fantasy_tips.visibility = View.VISIBLE
            banner_fantasy_tips.setOnClickListener { openFantasyTips(postID) }
        }
        iv_back?.setOnClickListener(BackClickListener(this))
        ic_team_preview?.setOnClickListener { openTeamPreview() }
        btn_next?.setOnClickListener { view ->
            // A full team (every role at its minimum) moves on to the captain / 12th man step,
            // whose OK result (request 109) comes back in onActivityResult.
            val hasSelection = selectedPlayerCount == teamRules.totalPlayers && playerRoleLiveData.value?.all { role -> role.isMinimumSelected() } == true
            if (hasSelection) {
                // Copies every incoming extra, including team id and name, and adds the role list
                // with its selections under "17" and the team total under "47".
                startActivityForResultWithAnim(CreateTeamAct2::class.java, 109, Bundle(intent.extras).apply {
                    putSerializable("17", playerRoleLiveData.value)
                    putInt("47", totalTeamCount)
                })
            } else {
                // An incomplete team only shakes the button; nothing is sent.
                view.startAnimation(shakeAnimation)
            }
        }
        iv_clear_team?.setOnClickListener(ClearTeamClickListener(this))

        btn_selected_by?.setOnClickListener { onSortOptionClicked(it) }
        btn_points?.setOnClickListener { onSortOptionClicked(it) }
        btn_credits?.setOnClickListener { onSortOptionClicked(it) }

        // The pager setup, the shake animation, the role observer and the stats fetch all wait
        // until HomeAct.dynamicLinkData delivers a value to this activity, and the block runs
        // again on each value it later delivers while the activity is active.
        HomeAct.dynamicLinkData.observe(this, Observer {
            setupViewPager()
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake)
            updateTimerAndTitles()
            // keeps the tab titles, the selected-players bar and the credits in step with the selection
            playerRoleLiveData.observe(this, SelectedPlayersObserver(this))
            showProgress()
            // No fetch is made when the match has no id. The player-stats reply builds the tabs.
            matchModel.id?.let { id -> matchDetailListener.fetchPlayerStats(gameCategory, id, CreateTeamsAct::class.java) }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.act_create_team_1
    }

}
