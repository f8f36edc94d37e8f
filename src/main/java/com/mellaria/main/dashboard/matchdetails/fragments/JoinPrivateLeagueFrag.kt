/*
 * Joins a private contest by code through a chain of server callbacks. Once the user's joined
 * contests arrive, the code is checked for the match. A contest that is found and not full is kept
 * in league, the user's teams are fetched and shown in a TeamPickerFragment, and the picker's
 * selection is sent as a join request. The progress view shown for the code check stays up through
 * the team fetch, and it is hidden when the teams arrive, an error is shown or showAlert reports
 * one. A successful join posts a LeagueSelection event, sets RESULT_OK and finishes the host
 * activity.
 */
package com.mellaria.main.dashboard.matchdetails.fragments

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.base.BaseFragment
import app.contest.create.PrivateLeagueSelectionListener
import app.contest.detail.TeamPickerFragment
import app.game.ViewIds
import app.login.JoinLeagueRequest
import app.match.callbacks.MatchCallbacks
import app.match.callbacks.PrivateLeagueCallbacks
import app.matchdetail.api.MatchDetailListener
import app.matchdetail.api.PrivateLeagueListener
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.JoinedLeague
import com.mellaria.api.model.match_details.LeaguesModel
import com.mellaria.api.model.match_details.ResMyTeam
import com.mellaria.api.model.match_details.response.ResJoinLeague
import com.mellaria.api.model.private_league.request.ReqCheckContestCode
import com.mellaria.api.model.private_league.response.ResContestCodeCheck
import org.greenrobot.eventbus.EventBus
import unnamed.PrivateLeagueClickListener

/**
 * JoinPrivateLeagueAct's page: enter a private contest's code, check it, pick the team(s) and join.
 * Arguments: "14" match (null from an invite link, which brings "54" match id and "55" code instead),
 * "15" game category.
 */
class JoinPrivateLeagueFrag : BaseFragment(), MatchCallbacks, PrivateLeagueCallbacks {

    @JvmField var match: MatchModel? = null
    /** The user's joined contests of the match, so teams already in the contest can't be picked again. */
    @JvmField val joinedLeagues = ArrayList<JoinedLeague>()
    val contestService by lazy { MatchDetailListener(this) }

    private var gameCategory = ""
    private var matchId = ""
    /**
     * The contest found by the code check. Every later step returns early while it is null, so
     * nothing is joined before a code has been found.
     */
    private var league: LeaguesModel? = null
    private var teamPicker: TeamPickerFragment? = null
    private val privateLeagues by lazy { PrivateLeagueListener(this) }

    override fun getLayoutResId(): Int = R.layout.frag_join_private_league

    override fun getScreenName(): String = JoinPrivateLeagueFrag::class.java.simpleName

    override fun loadData() {
        match = arguments?.getSerializable("14") as? MatchModel
        gameCategory = arguments?.getString("15").orEmpty()
        // The match's own id wins. Without a match the invite link's id is used, and the value is
        // an empty string when neither is given.
        matchId = match?.id ?: arguments?.getString("54").orEmpty()
        val root = requireView()
        root.findViewById<TextView>(ViewIds.txt_title).setText(R.string.join_private_league)
        root.findViewById<EditText>(R.id.edt_enter_contest_code).setText(arguments?.getString("55").orEmpty())
        root.findViewById<android.view.View>(ViewIds.iv_back).setOnClickListener(PrivateLeagueClickListener(0, this))
        root.findViewById<TextView>(R.id.btn_join_contest).setOnClickListener(PrivateLeagueClickListener(1, this))
    }

    /**
     * The text is trimmed, so a code typed with spaces around it still matches and an entry of
     * only spaces counts as empty.
     */
    private fun enteredCode() = requireView().findViewById<EditText>(R.id.edt_enter_contest_code).text.toString().trim()

    override fun onJoinedLeagues(joinedLeagues: List<JoinedLeague>) {
        // The list is replaced rather than merged, so a repeated callback leaves no duplicate
        // entries.
        this.joinedLeagues.clear()
        this.joinedLeagues.addAll(joinedLeagues)
        checkContestCode()
    }

    fun checkContestCode() {
        showProgressView()
        privateLeagues.checkContestCode(ReqCheckContestCode().apply {
            matchId = this@JoinPrivateLeagueFrag.matchId
            contestCode = enteredCode()
        }, javaClass)
    }

    /** A known code brings its contest: a full one is refused, otherwise the user's teams are loaded. */
    override fun onContestCodeChecked(response: ResContestCodeCheck) {
        val found = response.data
        if (found == null || found.isLeagueFull()) {
            hideProgressView()
            // A null data means the code is unknown, and a full contest gets its own message; both
            // end the flow here.
            showErrorMessage(getString(if (found == null) R.string.enter_valid_contest_code else R.string.contest_full))
            return
        }
        league = found
        contestService.fetchMyTeams(gameCategory, matchId, javaClass)
    }

    /** The user's teams open the picker; the picker's join button calls back with null. */
    override fun onMyTeamLoaded(response: ResMyTeam?) {
        hideProgressView()
        val contest = league ?: return
        if (response == null) {
            // The picker's selected ids are joined into one comma-separated string, so teams 7 and
            // 9 give "7,9". With none selected the string is empty, and joinWithTeam refuses it.
            joinWithTeam(teamPicker?.viewModel?.selectedTeamIds.orEmpty().joinToString(","))
            return
        }
        val teams = response.teamList.orEmpty()
        if (teams.isEmpty()) {
            showErrorMessage(getString(R.string.no_teams_create_first))
            return
        }
        // The team ids already entered in this contest, matched by league id. The list is empty
        // when the contest is not among the joined ones.
        val joinedIds = joinedLeagues.find { it.leagueID == contest.matchLeagueId }?.joinTeamIDs.orEmpty()
        // Counts the spots left. With multiple entry, a limit of 6 and 2 teams already in, 4 are
        // left. Without a limit the user's team count is used, so 3 teams with 1 joined leave 2.
        // Single entry allows 1. The picker is then given no more than the number of teams the
        // user has.
        val spots = if (contest.multipleEntry_2) (contest.teamJoinLimit ?: teams.size) - joinedIds.size else 1
        teamPicker = TeamPickerFragment(ArrayList(teams), PrivateLeagueSelectionListener(this), gameCategory, false,
            contest.price, false, false, true, joinedIds, minOf(spots, teams.size), match?.hasTwelfthMan ?: false)
        teamPicker?.show(childFragmentManager, TeamPickerFragment::class.java.simpleName)
    }

    fun joinWithTeam(teamIds: String) {
        val contest = league ?: return
        if (teamIds.isEmpty()) {
            showErrorMessage(getString(R.string.select_team))
            return
        }
        showProgressView()
        contestService.joinLeague(dataService.getAuthToken(), contest.matchLeagueId.orEmpty(), teamIds, javaClass)
    }

    override fun onLeagueJoined(response: ResJoinLeague) {
        hideProgressView()
        val contest = league ?: return
        // The nested amount wins over the top-level one. If either is present the balance is too
        // low, and the join stops here with that amount in the message.
        val amountNeeded = response.data?.amountNeeded ?: response.amountNeeded
        if (amountNeeded != null) {
            showErrorMessage(getString(R.string.low_balance_add_cash, amountNeeded))
            return
        }
        // Announces the joined contest to EventBus subscribers before the host activity closes
        // with RESULT_OK.
        EventBus.getDefault().post(JoinLeagueRequest.LeagueSelection(gameCategory, matchId, contest.matchLeagueId.orEmpty(),
            response.data?.leagueDetails, true))
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun showAlert(message: String, color: Int, backgroundColor: Int) {
        hideProgressView()
        showErrorMessage(message)
    }

    companion object {
        /** The code field must not be empty. */
        @JvmStatic
        fun validateContestCode(fragment: JoinPrivateLeagueFrag): Boolean {
            // Only emptiness after trimming is checked here; whether the code exists is left to
            // the server check.
            if (fragment.enteredCode().isNotEmpty()) return true
            fragment.showErrorMessage(fragment.getString(R.string.enter_valid_contest_code))
            return false
        }
    }
}
