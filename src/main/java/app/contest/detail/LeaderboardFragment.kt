/*
 * Shows a contest leaderboard for one league of a match: the user's own teams are pinned on top,
 * other teams are paged in from the server below them, and a sheet lets the user switch the joined
 * team. Each load runs in two steps through MatchDetailListener callbacks. A reload asks for the
 * user's teams, whose reply arrives in onJoinError, and that handler then asks for the first
 * leaderboard page, whose reply arrives in onScoreError. teamList backs the adapter and both
 * handlers change it in place, while myTeams, putTime, isFullResponse, loadedCount and hasMore
 * carry state between replies. loadData must run before any load, because it fills the lateinit
 * leagueModel, matchModel and matchDetailModel.
 */
package app.contest.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.contest.create.MatchDetailFrag
import app.util.AppHelpers
import app.util.AppHelpers.logDebug
import app.login.JoinLeagueRequest
import app.ui.paging.PaginationHelper
import app.match.callbacks.MatchCallbacks
import app.matchdetail.api.MatchDetailListener
import app.wickets.ui.WicketLogger
import com.google.gson.JsonElement
import unnamed.TeamSelectionListener

import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.JoinedLeague
import com.mellaria.api.model.match_details.LeaguesModel
import com.mellaria.api.model.match_details.MyTeamModel
import com.mellaria.api.model.match_details.PlayerSeasonData
import com.mellaria.api.model.match_details.ResMyTeam
import com.mellaria.api.model.match_details.request.ReqSwitchTeam
import com.mellaria.api.model.match_details.response.ResCreateTeam
import com.mellaria.api.model.match_details.response.ResJoinLeague
import com.mellaria.api.model.match_details.response.ResLeagueCategoriesInfo
import com.mellaria.api.model.match_details.response.ResMatchDetail
import com.mellaria.api.model.match_details.response.ResMatchPlayerScores
import com.mellaria.api.model.match_details.response.ResPlayerInfo
import com.mellaria.api.model.match_details.response.ResPlayerScore
import com.mellaria.api.model.match_details.response.ResPlayerStats
import com.facebook.shimmer.ShimmerFrameLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeaderboardFragment : BaseFragment(),
    MatchCallbacks, SwipeRefreshLayout.OnRefreshListener {
    private val tag = javaClass.simpleName
    lateinit var matchModel: MatchModel
    private lateinit var leagueModel: LeaguesModel
    /**
     * Read from the arguments in loadData. Any value other than 1 makes the points and rank
     * columns visible and turns on long-press compare, 1 hides the comparison guide, and 2 or 3
     * turn off pull-to-refresh.
     */
    @JvmField var leaderboardType: Int = 0
    @JvmField var leagueName: String = ""
    /**
     * Handed to the adapter once, so it is always cleared and refilled in place rather than
     * replaced; the adapter keeps seeing the same instance.
     */
    @JvmField val teamList = arrayListOf<MyTeamModel>()
    lateinit var matchDetailModel: MatchDetailListener
    private val paginationHelper = PaginationHelper()

    /**
     * Created on the first switch request and reused afterwards, with its team lists refreshed
     * each time.
     */
    private var switchTeamDialog: TeamPickerSheet? = null
    /**
     * Maps view ids to views of the current hierarchy; the lazy initialiser takes no lock, so a
     * first access from several threads is not guarded.
     */
    val viewCache: HashMap<Int, View> by lazy(LazyThreadSafetyMode.NONE) {
        HashMap<Int, View>()
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_leaderboard
    }

    /**
     * Looks each id up once and reuses the result. If there is no view or no such child, the
     * non-local return yields null and nothing is stored, so a later call tries again.
     */
    fun getCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) {
            view?.findViewById(resId) ?: return null
        }
    }

    override fun onViewDestroyed() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters under the same argument check used for registering in onViewCreated, keeping
        // the EventBus registration paired with the view's lifetime.
        arguments?.let {
            if (it.getInt("22") == 1) {
                EventBus.getDefault().unregister(this)
            }
        }
        // Cleared so views from the destroyed hierarchy are never handed out once the fragment
        // gets a new view.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Only a fragment whose argument under this key is 1 listens for bus events; loadData
            // reads the same key into leaderboardType.
            if (it.getInt("22") == 1) {
                EventBus.getDefault().register(this)
            }
        }
    }

    override fun loadData() {
        // The empty-state text is set before loading, so it is ready when onScoreError shows that
        // layout for an empty list.
        val emptyView = getCachedView(R.id.layout_no_data) as View
        emptyView.findViewById<TextView>(R.id.tv_no_data_message).text = getString(R.string.no_player_joined_league)

        matchDetailModel = MatchDetailListener(this)

        // An argument of the wrong type is ignored; leagueModel or matchModel then stays
        // uninitialised, and its first use throws.
        arguments?.let {
            val intentExtra = it.getSerializable("18")
            if (intentExtra != null && intentExtra is LeaguesModel) {
                leagueModel = intentExtra
            }
        }

        arguments?.let {
            val intentExtra = it.getSerializable("14")
            if (intentExtra != null && intentExtra is MatchModel) {
                matchModel = intentExtra
            }
        }
        arguments?.let {
            leaderboardType = it.getInt("22", 0)
        }
        arguments?.let {
            it.getString("15", "")?.let { leaguename ->
                leagueName = leaguename
            }
        }
        if (leaderboardType != 1) {
            (getCachedView(R.id.txt_team_points) as AppCompatTextView).visibility = View.VISIBLE
            (getCachedView(R.id.tv_team_rank) as AppCompatTextView).visibility = View.VISIBLE
        }
        // The adapter holds teamList itself, so the reply handlers only need notifyDataSetChanged
        // after changing the list.
        val adapter = RecyclerAdapter(
            R.layout.row_leaderboard,
            teamList,
            MyTeamRowRenderer(this),
            listOfNotNull(R.id.ll_main, R.id.tv_switch_team),
            // a tap previews the team (or, while comparing, compares it); the switch label loads the
            // user's teams for the switch dialog
            TeamSelectionListener(0, this) as (View, MyTeamModel, Int) -> Unit
        )
        // a long press picks a team to compare
        if (leaderboardType != 1) adapter.longCallback = TeamSelectionListener(1, this) as (View, MyTeamModel, Int) -> Unit
        (getCachedView(R.id.rv_leaderboard) as RecyclerView).adapter = adapter
        paginationHelper.attach(getCachedView(R.id.rv_leaderboard) as RecyclerView
            , LoadMoreListener(this))
        if (leaderboardType == 2 || leaderboardType == 3) {
            (getCachedView(R.id.swipe_leader_board) as SwipeRefreshLayout?)?.isEnabled = false
        }
        (getCachedView(R.id.swipe_leader_board) as SwipeRefreshLayout?)?.setOnRefreshListener(this)
        // Starts the two-step load: the user's own teams first, then page 0.
        loadLeaderboard()
        (getCachedView(R.id.ll_team_comparision_guide) as LinearLayout).visibility =
            if (leaderboardType == 1) View.GONE else View.VISIBLE
    }

    @JvmField var userLeagueId: Long? = null
    @JvmField var oldTeamId: Long? = null
    private var newTeamId: Long? = null
    /**
     * Sends the switch for userLeagueId to the chosen team and keeps that team's id in newTeamId,
     * so onActionFailed can swap oldTeamId for it when the reply comes.
     */
    fun switchTeam(model: MyTeamModel) {
        showProgressView()
        newTeamId = model.userTeamId
        val reqSwitchTeam = ReqSwitchTeam().apply {
            userLeagueID = this@LeaderboardFragment.userLeagueId
            userTeamId = model.userTeamId
        }
        matchDetailModel.switchTeam(reqSwitchTeam, javaClass)
    }

    /**
     * reload=true restarts from the own-teams request behind the shimmer. reload=false fetches one
     * page of up to 100 teams, numbered by currentPage, and is skipped once the view is gone.
     */
    fun loadLeaderboard(
        reload: Boolean = true,
        currentPage: Int = 0
    ) {
        // Without a matchLeagueId nothing is requested and the loading state is left as it was.
        val leagueId = leagueModel.matchLeagueId ?: return
        if (reload) {
            (getCachedView(R.id.layout_no_data) as View).visibility = View.GONE
            (getCachedView(R.id.shimmer_leaderboard) as ShimmerFrameLayout).visibility = View.VISIBLE
            (getCachedView(R.id.rv_leaderboard) as RecyclerView).visibility = View.GONE
            // A reload clears put_time, loads the user's teams first and allows paging again; the
            // first page follows from onJoinError (the own-teams reply).
            putTime = null
            matchDetailModel.getLeaderboardMyTeams(matchModel.id!!, leagueId, javaClass)
            hasMore = true
        } else if (getView() != null) {
            // The bottom spinner shows only for later pages; page 0 relies on the shimmer set by
            // the reload.
            if (currentPage != 0)
                (getCachedView(R.id.progress_load_more) as ProgressBar?)?.visibility = View.VISIBLE
            // putTime from the latest page reply is sent back; right after a reload it is null.
            matchDetailModel.getLeaderboard(
                matchModel.id!!,
                leagueId,
                currentPage,
                putTime,
                100,
                javaClass
            )
        }
        logDebug("API CALL getLeaderboard")
    }

    /**
     * Taken from each page reply. When true, the next own-teams reply merges into the list instead
     * of clearing it, and it requests no further page.
     */
    private var isFullResponse: Boolean = false
    private var putTime: String? = null
    /**
     * Teams received since the last full response; for example, pages of 100 and 40 give 140.
     */
    var loadedCount = 0
    var hasMore = true
    /**
     * The user's teams from the latest own-teams reply, flagged isMyTeam. They are pinned on top
     * and stripped from page replies.
     */
    @JvmField var myTeams: List<MyTeamModel>? = null

    /**
     * Handles the own-teams reply. Normally it wipes the list, adds the own teams and asks for
     * page 0. After a full response it only replaces the previous own teams, re-sorts and reveals
     * the list, which ends the cycle.
     */
    override fun onJoinError(response: JsonElement) {
        val d = AppHelpers.findObject(AppHelpers.getJsonArray(response, "data"), Array<MyTeamModel>::class.java)
        if (!isFullResponse) {
            loadedCount = 0
            teamList.clear()
        } else {
            // Removes the previous own teams by equality before the new ones go in, so no team is
            // listed twice.
            teamList.removeAll(myTeams ?: emptyList())
        }
        myTeams = d.toList()
        myTeams?.forEach { it.isMyTeam = true }
        teamList.addAll(myTeams ?: emptyList())
        sortAndRankTeams()
        paginationHelper.reset()
        // leagues_count from this reply becomes the total shown in the all-teams header.
        val leagueCount = AppHelpers.getInt(response, "leagues_count")
        (getCachedView(R.id.tv_all_team_count) as AppCompatTextView?)?.text =
            getString(R.string.all_teams) + " (" + leagueCount + ")"
        dismissProgressDialog()
        if (isFullResponse) {
            isFullResponse = false
            (getCachedView(R.id.shimmer_leaderboard) as ShimmerFrameLayout).visibility = View.GONE
            (getCachedView(R.id.rv_leaderboard) as RecyclerView).visibility = View.VISIBLE
        } else {
            loadLeaderboard(false)
        }
    }

    // sorts by points (then rank), drops duplicate teams, shares ranks on equal points and keeps my teams on top
    private fun sortAndRankTeams() {
        // Example: points 80, 80, 60 with ranks 1, 2, 3 sort as 80(1), 80(2), 60(3). The second
        // team then copies rank 1 from the first, so equal points share a rank, and a run of equal
        // points all takes the first rank.
        teamList.sortedWith(RankTieBreakComparator(PointsComparator<MyTeamModel>()))
            .distinctBy { it.userTeamId }.apply {
                teamList.clear()
                teamList.addAll(this)
            }.forEachIndexed { idx, model ->
                if (idx > 0 && idx < teamList.size &&
                    model.totalPoints == teamList[idx - 1].totalPoints
                ) {

                    model.rank = teamList[idx - 1].rank
                }
            }
        // Own teams move to the front after ranking, in myTeams order, so their ranks still
        // reflect their points.
        teamList.removeAll(myTeams ?: emptyList())
        teamList.addAll(0, myTeams ?: emptyList())
    }

    override fun getScreenName(): String {
        return tag
    }

    @JvmField var selectedTeamPosition: Int = -1

    /**
     * Refreshes only on a LeagueSelection event for this fragment's league, and only while
     * loadOnCreate is set and the user is logged in. MAIN_ORDERED queues delivery on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBusEvent(event: JoinLeagueRequest) {
        if (loadOnCreate && dataService.isLoggedIn() && event is JoinLeagueRequest.LeagueSelection) {
            if (leagueModel.matchLeagueId == event.matchLeagueId) {
                onRefresh()
            }
        }
    }


    /**
     * Any failure ends every loading indicator and shows the recycler again, so whatever was
     * loaded stays visible.
     */
    override fun showAlert(errorMessage: String, position: Int, tag: Int) {
        hideProgressView()
        (getCachedView(R.id.progress_load_more) as ProgressBar?)?.visibility = View.GONE
        showErrorMessage(errorMessage)
        dismissProgressDialog()
        (getCachedView(R.id.shimmer_leaderboard) as ShimmerFrameLayout?)?.visibility = View.GONE
        (getCachedView(R.id.rv_leaderboard) as RecyclerView?)?.visibility = View.VISIBLE
    }

    /**
     * Receives the switch-team reply. It swaps oldTeamId for newTeamId in the match summary's
     * joined team ids for the summary's current league, then reloads the leaderboard.
     */
    override fun onActionFailed(switchTeamResponse: BaseResponse) {
        (activity?.supportFragmentManager?.findFragmentByTag(MatchDetailFrag::class.java.simpleName) as? MatchDetailFrag)
            ?.matchSummaryFrag?.let { summary ->
                val removedTeamId = oldTeamId
                val addedTeamId = newTeamId
                val team = summary.joinedLeagues.find { it.leagueID == summary.leagueModel?.matchLeagueId }
                if (team != null) {
                    team.joinTeamIDs.remove(removedTeamId?.toString() ?: "")
                    team.joinTeamIDs.add(addedTeamId?.toString() ?: "")
                }
            }
        hideProgressView()
        onRefresh()
    }



    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {
        // do nothing
    }

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {
        // do nothing
    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {
        // do nothing
    }

    override fun onMyTeamLoaded(team: ResMyTeam?) {
        dismissProgressDialog()
        // The sheet opens only if the user has at least one team and the team count differs from
        // myTeams. For example, 3 teams with 3 joined shows the no-teams-to-switch message
        // instead.
        if ((team?.teamList?.size ?: 0) >= 1 && team?.teamList?.size != myTeams?.size) {
            WicketLogger.logInfo("Showing switch team dialog")
            val teams = team!!.teamList!!
            WicketLogger.logEntry()

            val dialog = switchTeamDialog
            if (dialog == null) {
                switchTeamDialog = TeamPickerSheet(
                    teams, TeamSelectForwarder(this@LeaderboardFragment), leagueName,
                    (myTeams?.map { it.userTeamId.toString() }
                        ?: emptyList()).toMutableList(), matchModel.hasTwelfthMan
                )
            } else {
                // An existing sheet gets both of its lists replaced in place, so it reflects the
                // latest teams and joined ids.
                dialog.dataList.clear()
                dialog.dataList.addAll(teams)
                switchTeamDialog?.let {
                    it.joinedTeamIDs.clear()
                    it.joinedTeamIDs.addAll(myTeams?.map { it.userTeamId.toString() }
                        ?: emptyList())
                }
            }
            switchTeamDialog?.let {
                // Skips show while the sheet is already visible, so the same instance is not shown
                // twice.
                if (!it.isVisible) {
                    it.show(childFragmentManager, it.tag)
                }
            }
            WicketLogger.logExit()
        } else {
            val message = getString(R.string.error_message_no_teams_to_switch)
            WicketLogger.logInfo(message)
            showErrorMessage(getString(R.string.error_message_no_teams_to_switch))
        }
    }

    override fun onStatsError(response: JsonElement) {


    }

    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {


    }

    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {

    }

    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {

    }

    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {

    }

    /**
     * Handles a leaderboard page reply. A full response replaces the list and triggers a reload,
     * which refreshes the own teams through onJoinError; any other reply is appended as a further
     * page.
     */
    override fun onScoreError(response: JsonElement) {
        putTime = AppHelpers.getString(response, "put_time")
        isFullResponse = AppHelpers.getString(response, "is_full_response") == "true"
        val teams = AppHelpers.findObject(AppHelpers.getJsonArray(response, "data"), Array<MyTeamModel>::class.java).toMutableList()
        if (isFullResponse)
            loadedCount = teams.size
        else
            loadedCount += teams.size
        if (isFullResponse) {
            teamList.clear()
            paginationHelper.reset()
        }
        // Own teams are already at the top from onJoinError, so they are dropped
        // here to avoid listing them twice.
        teams.removeAll(myTeams ?: emptyList())
        teamList.addAll(teams)
        // Only cached replies are re-sorted and re-ranked here; other pages are appended in reply
        // order with their ranks unchanged.
        if (AppHelpers.getString(response, "is_cached") == "true") {
            sortAndRankTeams()
        }
        // An empty page stops paging until the next reload sets hasMore again.
        if (teams.isEmpty()) {
            hasMore = false
        }
        (getCachedView(R.id.rv_leaderboard) as RecyclerView?)?.adapter?.notifyDataSetChanged()
        (getCachedView(R.id.progress_load_more) as ProgressBar?)?.visibility = View.GONE
        dismissProgressDialog()
        // The empty state shows only when teamList holds nothing, not even own teams.
        getCachedView(R.id.layout_no_data)?.visibility = if (teamList.isEmpty()) View.VISIBLE else View.GONE
        (getCachedView(R.id.rv_leaderboard) as RecyclerView?)?.visibility = if (teamList.isEmpty()) View.GONE else View.VISIBLE
        (getCachedView(R.id.ll_header) as LinearLayout?)?.visibility = if (teamList.isEmpty()) View.GONE else View.VISIBLE
        (getCachedView(R.id.shimmer_leaderboard) as ShimmerFrameLayout).visibility = View.GONE
        (getCachedView(R.id.rv_leaderboard) as RecyclerView).visibility = View.VISIBLE
        if (isFullResponse) {
            logDebug("Full response received from API, new list size= ${teamList.size}")
            loadLeaderboard()
        } else
            logDebug("New teams received from API, new list size= ${teamList.size}")
    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {

    }

    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {

    }

    override fun onMatchError(response: JsonElement) {

    }

    override fun onLeagueError(response: JsonElement) {

    }

    override fun onTeamError(pointSystem: JsonElement) {

    }

    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {

    }

    override fun onMatchLoaded(matchModel: MatchModel) {

    }

    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {  // do nothing


    }

    override fun onVerifyError(response: JsonElement) {
    }

    override fun onActionSucceeded(editTeamResponse: BaseResponse) {
    }

    /**
     * Hides the swipe spinner at once, because the reload's shimmer shows the progress instead.
     */
    override fun onRefresh() {
        (getCachedView(R.id.swipe_leader_board) as SwipeRefreshLayout?)?.isRefreshing = false
        loadLeaderboard()
    }
}
