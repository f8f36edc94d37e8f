/*
 * Drives the contest list of one match and the join flow behind it. loadData reads the match, game
 * category and payout key from the arguments, wires the list, sort buttons and filters, and starts
 * two loads: contest categories once, and contests (with the user's joined contests) on every
 * refresh. Loaded contests go into allLeagues, and reloadContests derives the shown leagues list
 * from it through the selected filters and the current comparator. A join runs onLeagueSelected,
 * then onMyTeamLoaded opens the team picker, onTeamsSelected sends the join, and onLeagueJoined
 * handles the answer, with leagueModel carrying the contest through every step.
 */
package app.contest.create

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.CleverTapEventTracker
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.contest.detail.ContestDetailFragment
import app.contest.detail.FilterDialogFragment
import app.contest.detail.TeamPickerFragment
import app.game.ViewIds
import app.login.JoinLeagueRequest
import app.match.callbacks.MatchCallbacks
import app.matchdetail.api.MatchDetailListener
import app.util.setVisible
import com.abilitygames.elevenwicktes.R
import com.google.android.material.appbar.AppBarLayout
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.JoinedLeague
import com.mellaria.api.model.match_details.LeaguesModel
import com.mellaria.api.model.match_details.ResMyTeam
import com.mellaria.api.model.match_details.response.ResJoinLeague
import com.mellaria.api.model.match_details.response.ResLeagueCategoriesInfo
import com.mellaria.api.model.match_details.response.ResMatchDetail
import com.mellaria.main.dashboard.InnerLoginAct
import com.mellaria.main.dashboard.home.activity.CreateTeamsAct
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct
import com.mellaria.main.dashboard.matchdetails.activity.PrivateLeagueAct
import it.sephiroth.android.library.xtooltip.Tooltip
import org.greenrobot.eventbus.EventBus
import unnamed.PrivateLeagueClickListener2
import kotlin.jvm.internal.Ref

/**
 * The contests of an open match (MatchDetailFrag's first page, its matchSummaryFrag): sorting, category
 * filters, pull-to-refresh, and joining a contest with one or more of the user's teams through
 * TeamPickerFragment. Also the way to create a team or a private contest, or join one by code.
 */
class ContestCallback : BaseFragment(), MatchCallbacks, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in loadData from the "14" and "15" arguments; being lateinit, either one throws if read
     * earlier.
     */
    lateinit var matchModel: MatchModel
    lateinit var gameCategory: String
    /** 1 while the match is open: payouts of pool contests count every spot (LeaguesModel.getTotalPayoutAmount). */
    var payoutKey: Int = 1

    /** The contest being joined. */
    var leagueModel: LeaguesModel? = null
    /**
     * The user's joined contests and their team ids, replaced by onJoinedLeagues. onMyTeamLoaded
     * passes the ids already entered to the picker and subtracts them from the spots left.
     */
    val joinedLeagues = ArrayList<JoinedLeague>()

    /**
     * Filter names: the server's category names once those arrive, otherwise the distinct
     * categories found in the contests.
     */
    val filters = ArrayList<String>()
    /**
     * Empty means no filtering; otherwise reloadContests keeps only the contests whose
     * filterCategory is in this list.
     */
    val selectedFilters = ArrayList<String>()
    var filterDialog: FilterDialogFragment? = null
    var tooltip: Tooltip? = null

    /**
     * Everything loaded for the match, kept apart from leagues, the filtered and sorted list the
     * adapter shows. leagues is cleared and refilled in place because the adapter holds that
     * instance.
     */
    private val allLeagues = ArrayList<LeaguesModel>()
    private val leagues = ArrayList<LeaguesModel>()
    private var categories: List<Pair<String, String>> = emptyList()
    private var sorter: Comparator<LeaguesModel> = LeagueTitleComparator
    /**
     * The key of the last ascending sort, or -1 when no sort has been chosen or the last tap
     * reversed it.
     */
    private var sortKey = -1
    private var teamPicker: TeamPickerFragment? = null
    private val presenter by lazy { MatchDetailListener(this) }
    /**
     * Resolved on first use; onLeagueJoined tracks the join only when it is a
     * CleverTapEventTracker.
     */
    private val tracker by lazy(LazyInjectInit(this))

    override fun getLayoutResId(): Int = R.layout.frag_contest_list

    override fun getScreenName(): String = ContestCallback::class.java.simpleName

    override fun loadData() {
        // The "14" argument is required: a missing match makes this cast throw.
        matchModel = arguments?.getSerializable("14") as MatchModel
        gameCategory = arguments?.getString("15", "") ?: ""
        // Without "22", the payout key is 1.
        payoutKey = arguments?.getInt("22", 1) ?: 1
        val root = requireView()
        // Taps on a card's root, join button or share icon all reach onContestClick, which tells
        // them apart by view id.
        root.findViewById<RecyclerView>(ViewIds.rv_contests).adapter = RecyclerAdapter(
            R.layout.row_contest_list, leagues, LeagueCardRenderer(this, payoutKey),
            hashSetOf(R.id.root, R.id.btn_join_leagues, R.id.iv_share_private_league), ::onContestClick
        )
        // One mutable flag, starting as expanded, is shared by the app bar listener and the list's
        // touch listener, so each sees the other's updates.
        val isExpanded = Ref.BooleanRef().apply { element = true }
        root.findViewById<AppBarLayout>(ViewIds.appBarLayout).addOnOffsetChangedListener(AppBarOffsetListener(this, isExpanded))
        root.findViewById<RecyclerView>(ViewIds.rv_contests).setOnTouchListener(SeasonTouchListener(this, isExpanded))
        root.findViewById<SwipeRefreshLayout>(ViewIds.swipe_contest_list).setOnRefreshListener(this)
        root.findViewById<View>(R.id.btn_filter).setOnClickListener(FilterClickListener(this))
        root.findViewById<AppCompatImageView>(R.id.iv_league_info).setOnClickListener { showCategoriesInfo(it) }
        root.findViewById<TextView>(ViewIds.tv_contest_create_contest).setOnClickListener { openCreateTeam() }
        root.findViewById<View>(ViewIds.btn_create_private_league).setOnClickListener(PrivateLeagueClickListener2(1, this))
        root.findViewById<View>(R.id.btn_join_private_league).setOnClickListener(PrivateLeagueClickListener2(0, this))
        // Button positions 0 to 3 are the keys sortBy expects: spots, winners, entry, prize.
        listOf(R.id.sort_spots, R.id.sort_winners, R.id.sort_entry, R.id.sort_prize).forEachIndexed { index, id ->
            root.findViewById<TextView>(id).setOnClickListener { sortBy(index) }
        }
        // Categories are loaded once per view; a refresh reloads only the contests.
        presenter.getLeagueCategoriesInfo("league-categories", javaClass)
        onRefresh()
    }

    override fun onRefresh() {
        // The pull spinner is stopped at once. The shimmer appears only when nothing is loaded
        // yet, so refreshing a filled list keeps the list visible.
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_contest_list)?.isRefreshing = false
        if (allLeagues.isEmpty()) showShimmer(true)
        presenter.getLeagues(matchModel.id.orEmpty(), javaClass)
        // Joined contests are fetched only for a logged-in user.
        if (dataService.isLoggedIn()) presenter.fetchLeaguesJoined(matchModel.id.orEmpty(), javaClass)
    }

    override fun onMatchDetailUpdated(response: ResMatchDetail) {
        allLeagues.clear()
        allLeagues.addAll(response.leagueList.orEmpty())
        // Filters come from the contests only while no server categories are known; for example,
        // categories "Mega", "", "H2H", "Mega" give Mega, H2H.
        if (categories.isEmpty()) {
            filters.clear()
            filters.addAll(allLeagues.map { it.filterCategory }.filter { it.isNotBlank() }.distinct())
        }
        showShimmer(false)
        // reloadContests does not notify the adapter, so the notify follows it.
        reloadContests()
        view?.findViewById<RecyclerView>(ViewIds.rv_contests)?.adapter?.notifyDataSetChanged()
    }

    /** Categories name the filters; their texts are the info tooltip. */
    override fun onLeagueCategoriesLoaded(response: ResLeagueCategoriesInfo) {
        categories = response.data?.categoriesInfoLeague.orEmpty().map { it.name to it.text }
        // An empty answer keeps the filters taken from the contests.
        if (categories.isNotEmpty()) {
            filters.clear()
            filters.addAll(categories.map { it.first })
        }
    }

    /** Shows the loaded contests that pass the selected filters, in the chosen order. */
    fun reloadContests() {
        leagues.clear()
        // Filtering comes before sorting: with selectedFilters [H2H], only H2H contests are kept,
        // and they are then ordered by sorter.
        leagues.addAll(allLeagues.filter { selectedFilters.isEmpty() || it.filterCategory in selectedFilters }.sortedWith(sorter))
        // The empty view also appears when the filters exclude every contest.
        view?.findViewById<View>(ViewIds.layout_no_data)?.setVisible(leagues.isEmpty())
    }

    /** Spots, winners, entry fee, prize pool; a second tap on the same key reverses the order. */
    private fun sortBy(key: Int) {
        // A second tap on the same key reverses the order and clears sortKey, so a third tap
        // starts over. Tapping spots (0) gives LeagueComparator(0), tapping again gives
        // LeagueComparator(3), and a third tap gives LeagueComparator(0). Prize (3) uses
        // LeaguePayoutComparator, with 0 on the first tap and 1 on the reversing one.
        val descending = sortKey == key
        sortKey = if (descending) -1 else key
        sorter = if (key == 3) LeaguePayoutComparator(if (descending) 1 else 0, this)
        else LeagueComparator(if (descending) key + 3 else key)
        // The tapped key stays highlighted in both directions.
        listOf(R.id.sort_spots, R.id.sort_winners, R.id.sort_entry, R.id.sort_prize).forEachIndexed { index, id ->
            requireView().findViewById<TextView>(id).isSelected = index == key
        }
        reloadContests()
        requireView().findViewById<RecyclerView>(ViewIds.rv_contests).adapter?.notifyDataSetChanged()
    }

    private fun showCategoriesInfo(anchor: View) {
        // There is nothing to show before the categories load.
        if (categories.isEmpty()) return
        tooltip?.dismiss()
        // One line per category, name then text; the width is capped at four fifths of the screen,
        // such as 800 px of 1000.
        tooltip = Tooltip.Builder(requireContext())
            .anchor(anchor, 0, 0, false)
            .text(categories.joinToString("\n") { "${it.first}: ${it.second}" })
            .maxWidth(resources.displayMetrics.widthPixels * 4 / 5)
            .arrow(true)
            .create()
            .doOnHidden(ContestFormDismissListener(this))
        tooltip?.show(anchor, Tooltip.Gravity.BOTTOM, true)
    }

    private fun onContestClick(view: View, league: LeaguesModel, position: Int) {
        when (view.id) {
            R.id.btn_join_leagues -> onLeagueSelected(league)
            R.id.iv_share_private_league -> startActivityWithAnim(PrivateLeagueAct::class.java,
                PrivateLeagueAct.buildArgs(matchModel, payoutKey, gameCategory, league))
            R.id.root -> MatchDetailAct.showFragment(requireActivity() as MatchDetailAct, ContestDetailFragment(),
                addToBackStack = true, bundle = (arguments?.let { android.os.Bundle(it) } ?: android.os.Bundle()).apply {
                    putSerializable("18", league)
                })
        }
    }

    /** The contest detail's join button hands its (possibly newer) copy of the contest here. */
    fun updateLeague(league: LeaguesModel) {
        // The newer copy replaces the old one by matchLeagueId. If the contest is not in the list,
        // the list stays as it was, and the join still goes ahead.
        allLeagues.indexOfFirst { it.matchLeagueId == league.matchLeagueId }.takeIf { it >= 0 }?.let { allLeagues[it] = league }
        reloadContests()
        onLeagueSelected(league)
    }

    /** Joining starts by loading the user's teams; a logged-out user logs in first. */
    fun onLeagueSelected(league: LeaguesModel) {
        // The contest is stored before the login check, so it is still known when the login screen
        // returns.
        leagueModel = league
        if (!dataService.isLoggedIn()) {
            startActivityWithAnim(InnerLoginAct::class.java)
            return
        }
        showProgressDialog()
        // The answer arrives in onMyTeamLoaded; the progress dialog stays until then or until
        // showAlert.
        presenter.fetchMyTeams(gameCategory, matchModel.id.orEmpty(), javaClass)
    }

    /**
     * The user's teams arrive here and open the picker; the picker's join button calls back with null,
     * meaning "join with the teams picked".
     */
    override fun onMyTeamLoaded(response: ResMyTeam?) {
        dismissProgressDialog()
        // With no contest chosen, the answer is ignored.
        val league = leagueModel ?: return
        if (response == null) {
            onTeamsSelected(teamPicker?.viewModel?.selectedTeamIds?.map { it.toString() }.orEmpty())
            return
        }
        val teams = response.teamList.orEmpty()
        // With no teams, the user is sent to create one; a RESULT_OK from that screen calls
        // onLeagueSelected again.
        if (teams.isEmpty()) {
            showErrorMessage(getString(R.string.no_teams_create_first))
            openCreateTeam()
            return
        }
        // Team ids already entered in this contest, matched on leagueID; the list is empty when
        // the contest has not been joined.
        val joinedIds = joinedLeagues.find { it.leagueID == league.matchLeagueId }?.joinTeamIDs.orEmpty()
        // Spots left: a multi-entry contest with teamJoinLimit 6, 4 teams and 2 already joined
        // gives 6 − 2 = 4, and minOf caps that at the 4 teams. Without a limit it gives 4 − 2 = 2.
        // A single-entry contest always gives 1.
        val spots = if (league.multipleEntry_2) (league.teamJoinLimit ?: teams.size) - joinedIds.size else 1
        teamPicker = TeamPickerFragment(ArrayList(teams), ContestSelectionListener(this), gameCategory,
            false, league.price, true, false, false, joinedIds, minOf(spots, teams.size), matchModel.hasTwelfthMan)
        // Shown as a child dialog; teamPicker is kept so that its selectedTeamIds can be read when
        // it calls back with null.
        teamPicker?.show(childFragmentManager, TeamPickerFragment::class.java.simpleName)
    }

    fun onTeamsSelected(teamIds: List<String>) {
        val league = leagueModel ?: return
        if (teamIds.isEmpty()) {
            showErrorMessage(getString(R.string.select_team))
            return
        }
        showProgressDialog()
        // Team ids are sent comma-separated: [12, 15] becomes "12,15".
        presenter.joinLeague(dataService.getAuthToken(), league.matchLeagueId.orEmpty(), teamIds.joinToString(","), javaClass)
    }

    /**
     * A low balance comes back with the amount needed; a stale list asks to be reloaded; otherwise the
     * contest's counts are updated and every screen of the match hears of the join.
     */
    override fun onLeagueJoined(response: ResJoinLeague) {
        dismissProgressDialog()
        val league = leagueModel ?: return
        // The needed amount can come inside data or at the top level, and data wins when both are
        // set; a low balance is checked before the refresh flag.
        val amountNeeded = response.data?.amountNeeded ?: response.amountNeeded
        when {
            amountNeeded != null -> showErrorMessage(getString(R.string.low_balance_add_cash, amountNeeded))
            response.data?.refreshLeagueList == true -> {
                showErrorMessage(response.message ?: "")
                onRefresh()
            }
            else -> {
                // The contest object is updated in place, so the same instance in the lists shows
                // the new counts after the notify below.
                league.updateLeagueDetails(response.data?.leagueDetails)
                showNeutralMessage(response.message ?: getString(R.string.contest_joined))
                (tracker as? CleverTapEventTracker)?.trackLeagueJoined(matchModel.id.orEmpty(), league.matchLeagueId.orEmpty(),
                    league.price, league.maxEntry, league.totalEntries)
                EventBus.getDefault().post(JoinLeagueRequest.LeagueSelection(gameCategory, matchModel.id.orEmpty(),
                    league.matchLeagueId.orEmpty(), response.data?.leagueDetails, true))
                view?.findViewById<RecyclerView>(ViewIds.rv_contests)?.adapter?.notifyDataSetChanged()
                // Joined contests are reloaded so that a later join of this contest counts the
                // newly entered teams.
                presenter.fetchLeaguesJoined(matchModel.id.orEmpty(), javaClass)
            }
        }
    }

    override fun onJoinedLeagues(joinedLeagues: List<JoinedLeague>) {
        // Replaces the earlier list rather than merging with it.
        this.joinedLeagues.clear()
        this.joinedLeagues.addAll(joinedLeagues)
    }

    override fun showAlert(message: String, color: Int, backgroundColor: Int) {
        // Any failure clears every loading state: the progress dialog, the shimmer and the pull
        // spinner.
        dismissProgressDialog()
        showShimmer(false)
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_contest_list)?.isRefreshing = false
        showErrorMessage(message)
    }

    private fun openCreateTeam() {
        // Started for a result, so that onActivityResult can continue the pending join.
        startActivityForResultWithAnim(CreateTeamsAct::class.java, REQUEST_CREATE_TEAM, CreateTeamsAct.build(matchModel, gameCategory))
    }

    /** A new team continues the join it was made for; a private contest made or joined reloads the list. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CREATE_TEAM && resultCode == android.app.Activity.RESULT_OK) leagueModel?.let { onLeagueSelected(it) }
        // Request 111 reloads the contests whatever the result code.
        if (requestCode == 111) onRefresh()
    }

    private fun showShimmer(show: Boolean) {
        // The shimmer and the list are never visible together.
        view?.findViewById<View>(ViewIds.shimmer_contests)?.setVisible(show)
        view?.findViewById<View>(ViewIds.rv_contests)?.setVisible(!show)
    }

    companion object {
        private const val REQUEST_CREATE_TEAM = 109
    }
}
