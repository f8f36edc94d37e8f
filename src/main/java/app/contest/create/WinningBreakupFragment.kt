/*
 * Drives a private contest through four server calls in order: load breakups, create the contest,
 * fetch the user's teams, then join with the picked teams. createdLeague is the hinge: once it is
 * set, createContest skips creation and only refetches teams, and the join steps need it. A
 * progress view covers each request and is hidden by the reply or by showAlert. Having no teams
 * sends the user to CreateTeamsAct, whose OK result reruns createContest.
 */
package app.contest.create

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.contest.detail.TeamPickerFragment
import app.game.ViewIds
import app.login.JoinLeagueRequest
import app.match.callbacks.MatchCallbacks
import app.match.callbacks.PrivateLeagueCallbacks
import app.matchdetail.api.MatchDetailListener
import app.matchdetail.api.PrivateLeagueListener
import app.util.setVisible
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.LeaguesModel
import com.mellaria.api.model.match_details.ResMyTeam
import com.mellaria.api.model.match_details.response.ResCreatePrivateContest
import com.mellaria.api.model.match_details.response.ResJoinLeague
import com.mellaria.api.model.private_league.response.ResWinningBreakup
import com.mellaria.api.model.private_league.response.WinningBreakup
import com.mellaria.main.dashboard.home.activity.CreateTeamsAct
import com.mellaria.main.dashboard.matchdetails.activity.PrivateLeagueAct
import org.greenrobot.eventbus.EventBus

/**
 * Second step of a private contest (after CreateContestFragment, whose form comes in the arguments: "39"
 * name, "37" size, "38" winning amount, "40" multiple teams, "41" confirmed, "42" entry fee): the
 * breakups the server offers for that size and amount. Create makes the contest with the chosen breakup,
 * then the creator picks the team(s) to join it with, and the invite screen shows its code and link.
 */
class WinningBreakupFragment : BaseFragment(), PrivateLeagueCallbacks, MatchCallbacks, TeamPickerFragment.TeamSelectListener {

    /**
     * Null until breakups load, then the first one's id unless a row was already picked;
     * selectBreakup changes it.
     */
    var prizeBreakupId: String? = null
    var prizeAmount: Double = 0.0

    /**
     * Read from the host activity's intent, not from this fragment's arguments.
     */
    private lateinit var match: MatchModel
    private var gameCategory = ""
    /**
     * Shared with the list's adapter and refilled in place.
     */
    private val breakups = ArrayList<WinningBreakup>()
    private var createdLeague: LeaguesModel? = null
    /**
     * Kept so onJoinRequested can read the picker's selected team ids.
     */
    private var teamPicker: TeamPickerFragment? = null
    private val privateLeagues by lazy { PrivateLeagueListener(this) }
    private val contests by lazy { MatchDetailListener(this) }

    override fun getLayoutResId(): Int = R.layout.frag_winning_breakup

    override fun getScreenName(): String = WinningBreakupFragment::class.java.simpleName

    override fun loadData() {
        // The host intent must carry a MatchModel under "14"; otherwise the cast throws.
        match = activity?.intent?.getSerializableExtra("14") as MatchModel
        gameCategory = activity?.intent?.getStringExtra("15").orEmpty()
        val args = requireArguments()
        // Example: a winning amount of 500 gives 500.0.
        prizeAmount = args.getInt("38").toDouble()
        val root = requireView()
        root.findViewById<TextView>(ViewIds.txt_title).setText(R.string.choose_winning_breakup)
        root.findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener { activity?.onBackPressed() }
        root.findViewById<TextView>(R.id.tv_contest_prize).text = getString(R.string.rs_amount, args.getInt("38").toString())
        root.findViewById<TextView>(R.id.tv_contest_size).text = args.getInt("37").toString()
        // The fee is a double, so 25 is passed as "25.0", while the prize is passed as a whole
        // number.
        root.findViewById<TextView>(ViewIds.tv_entry_fee).text = getString(R.string.rs_amount, args.getDouble("42").toString())
        root.findViewById<RecyclerView>(ViewIds.item_list).adapter =
            RecyclerAdapter(R.layout.row_winning_breakup, breakups, WinningBreakupRenderer(this))
        root.findViewById<View>(ViewIds.btn_create_contest).setOnClickListener { createContest() }
        root.findViewById<View>(R.id.shimmer_winning_breakup).setVisible(true)
        privateLeagues.getWinningBreakup(args.getInt("37"), args.getInt("38"), javaClass)
    }

    override fun onWinningBreakupLoaded(response: ResWinningBreakup) {
        val root = view ?: return
        breakups.clear()
        breakups.addAll(response.winingBreakup.orEmpty())
        // A reload keeps an earlier choice; an empty list leaves it null, so create shows the
        // select-breakup error.
        if (prizeBreakupId == null) prizeBreakupId = breakups.firstOrNull()?.id
        root.findViewById<View>(R.id.shimmer_winning_breakup).setVisible(false)
        root.findViewById<RecyclerView>(ViewIds.item_list).adapter?.notifyDataSetChanged()
    }

    /** Once made, the contest is kept: tapping create again only goes back to picking teams. */
    private fun createContest() {
        if (prizeBreakupId == null) {
            showErrorMessage(getString(R.string.select_winning_breakup))
            return
        }
        showProgressView()
        val args = requireArguments()
        // The first successful create answers in onPrivateContestCreated; after that, tapping
        // create goes straight to the team fetch.
        if (createdLeague == null)
            privateLeagues.createContest(match.id.orEmpty(), args.getString("39").orEmpty(), args.getInt("37"), args.getInt("38"),
                args.getInt("40"), args.getInt("41"), prizeBreakupId.orEmpty(), javaClass)
        else contests.fetchMyTeams(gameCategory, match.id.orEmpty(), javaClass)
    }

    override fun onPrivateContestCreated(response: ResCreatePrivateContest) {
        // Stored before the team fetch so that later taps and the join use this contest.
        createdLeague = response.data
        contests.fetchMyTeams(gameCategory, match.id.orEmpty(), javaClass)
    }

    override fun onMyTeamLoaded(response: ResMyTeam?) {
        hideProgressView()
        val teams = response?.teamList.orEmpty()
        // No teams: the user makes one, and the OK result comes back through onActivityResult to
        // createContest, which refetches.
        if (teams.isEmpty()) {
            showErrorMessage(getString(R.string.no_teams_create_first))
            onCreateTeamRequested()
            return
        }
        // Example: with three teams and "40" = 1 the picker allows up to three; otherwise one.
        val multiple = requireArguments().getInt("40") == 1
        teamPicker = TeamPickerFragment(ArrayList(teams), this, gameCategory, false, requireArguments().getDouble("42"),
            false, true, false, emptyList(), if (multiple) teams.size else 1, match.hasTwelfthMan)
        teamPicker?.show(childFragmentManager, TeamPickerFragment::class.java.simpleName)
    }

    override fun onJoinRequested() {
        val ids = teamPicker?.viewModel?.selectedTeamIds.orEmpty()
        // Nothing happens before a contest exists.
        val league = createdLeague ?: return
        if (ids.isEmpty()) {
            showErrorMessage(getString(R.string.select_team))
            return
        }
        showProgressView()
        // The selected ids go as one comma-separated string, e.g. "12,15".
        contests.joinLeague(dataService.getAuthToken(), league.matchLeagueId.orEmpty(), ids.joinToString(","), javaClass)
    }

    /**
     * The joined list is not tracked here.
     */
    override fun onJoinedTeamIdsChanged(joinedTeamIds: List<String>) {}

    override fun onCreateTeamRequested() {
        startActivityForResultWithAnim(CreateTeamsAct::class.java, REQUEST_CREATE_TEAM, CreateTeamsAct.build(match, gameCategory))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CREATE_TEAM && resultCode == Activity.RESULT_OK) createContest()
    }

    /** Joined: the match's screens hear of it and the invite screen shows the new contest's code. */
    override fun onLeagueJoined(response: ResJoinLeague) {
        hideProgressView()
        val league = createdLeague ?: return
        // A needed amount, nested or top-level, stops here with a low-balance message; the contest
        // is kept for another try.
        val amountNeeded = response.data?.amountNeeded ?: response.amountNeeded
        if (amountNeeded != null) {
            showErrorMessage(getString(R.string.low_balance_add_cash, amountNeeded))
            return
        }
        league.updateLeagueDetails(response.data?.leagueDetails)
        // Other screens of this match receive the joined contest and its updated details.
        EventBus.getDefault().post(JoinLeagueRequest.LeagueSelection(gameCategory, match.id.orEmpty(),
            league.matchLeagueId.orEmpty(), response.data?.leagueDetails, true))
        // The invite screen is PrivateLeagueAct's own page for a private contest ("18").
        startActivityWithAnim(PrivateLeagueAct::class.java, PrivateLeagueAct.buildArgs(match, 1, gameCategory, league))
        // The result tells the caller that a contest was made and joined before this screen
        // closes.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Any failed request clears the progress view and the shimmer.
     */
    override fun showAlert(message: String, color: Int, backgroundColor: Int) {
        hideProgressView()
        view?.findViewById<View>(R.id.shimmer_winning_breakup)?.setVisible(false)
        showErrorMessage(message)
    }

    companion object {
        private const val REQUEST_CREATE_TEAM = 109

        /** A tap on a breakup (its row or its prize list) makes it the chosen one. */
        @JvmStatic
        fun selectBreakup(fragment: WinningBreakupFragment, breakup: WinningBreakup) {
            // The whole list redraws so the row of the old choice also updates.
            fragment.prizeBreakupId = breakup.id
            fragment.view?.findViewById<RecyclerView>(ViewIds.item_list)?.adapter?.notifyDataSetChanged()
        }
    }
}
