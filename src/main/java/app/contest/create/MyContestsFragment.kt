/*
 * Shows the contests for one match and keeps that list in step with login state, refreshes and
 * join events. loadData reads the fragment arguments, creates the MatchDetailListener, wires the
 * login button and swipe refresh, then observes prefs.isLoading so that each emission rebuilds the
 * adapter through updateContestList. Fetched leagues arrive in onMatchDetailFetched, which refills
 * the single leagueList shared with the adapter, the bus handler and updateEmptyState, then swaps
 * the shimmer for the list. Of the MatchCallbacks methods here, only onMatchDetailFetched has a
 * body. When the int under key "22" is 1, the fragment is registered on EventBus from
 * onViewCreated until onDestroyView.
 */
package app.contest.create

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.contest.detail.ContestDetailFragment
import app.game.BuildConfig
import app.game.ViewIds
import app.login.JoinLeagueRequest
import app.match.callbacks.MatchCallbacks
import app.matchdetail.api.MatchDetailListener
import app.util.setVisible
import com.google.gson.JsonElement
import app.wickets.ui.WicketLogger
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
import com.mellaria.helper.custom.CircularImageView
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class MyContestsFragment : BaseFragment(), MatchCallbacks, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Set by readArguments from key "14"; its id picks which leagues fetchMyLeagues requests and
     * which bus events apply to this screen.
     */
    var matchModel: MatchModel? = null
    lateinit var gameCategory: String
    /**
     * Read from key "22", defaulting to 0. Value 1 enables swipe refresh, starts a fetch in
     * updateContestList and shows the join-contest empty text; any other value shows the no-data
     * empty state.
     */
    var mode:Int = 0
    private val className = javaClass.simpleName
    /**
     * Assigned in loadData; fetchMyLeagues reads it, so a fetch before loadData would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var matchDetailModel: MatchDetailListener
    lateinit var contestDetailFrag: ContestDetailFragment
    /**
     * Created on first use by getViewById and cleared when the view is destroyed, so lookups from
     * an old view hierarchy are not reused.
     */
    private var viewCache: MutableMap<Int, View?>? = null

    override fun onViewDestroyed() {
        viewCache?.clear()
    }

    override fun getScreenName(): String {
        return className
    }

    override fun onActionFailed(switchTeamResponse: BaseResponse) {

    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {
        // A null price counts as 0.0, so prices [0.0, null, 49.0] keep the first two leagues.
        if (BuildConfig.IS_PLAYSTORE_BUILD) {
            // Play Store builds list only free contests
            resMatchDetail.leagueList =
                resMatchDetail.leagueList?.filter { (it.price ?: 0.0) == 0.0 } as? ArrayList<LeaguesModel>
        }
        // Refilled in place rather than reassigned, because updateContestList handed this same
        // list instance to the adapter.
        leagueList.clear()
        resMatchDetail.leagueList?.let { leagueList.addAll(it) }
        getViewById(ViewIds.rv_my_contests)?.let {
            (it as? RecyclerView)?.let {
                it.adapter?.notifyDataSetChanged()
            }
        }
        // Runs after the refill because it decides from leagueList.isEmpty().
        updateEmptyState()
        getViewById(ViewIds.swipe_my_contest)?.let {
            (it as? SwipeRefreshLayout)?.let {
                it.isRefreshing = false
            }
        }
        // The !! throws if the fragment's view is gone when the callback arrives.
        getViewById(ViewIds.shimmer_contests)!!.visibility = View.GONE
        getViewById(ViewIds.rv_my_contests)!!.visibility = View.VISIBLE
    }

    override fun onActionSucceeded(editTeamResponse: BaseResponse) {

    }

    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {

    }

    override fun onTeamError(pointSystem: JsonElement) {

    }

    /**
     * Stops the swipe spinner at once and shows the shimmer as the loading indicator instead; the
     * bus handler also calls this to force a refetch.
     */
    override fun onRefresh() {
        getViewById(ViewIds.swipe_my_contest)?.let {
            (it as? SwipeRefreshLayout)?.let {
                it.isRefreshing = false
            }
        }
        getViewById(ViewIds.rv_my_contests)!!.visibility = View.GONE
        getViewById(ViewIds.shimmer_contests)!!.visibility = View.VISIBLE
        getViewById(ViewIds.layout_do_login)?.let { it.setVisible(false) }
        fetchMyLeagues()
    }

    override fun onVerifyError(response: JsonElement) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = arguments
        // onDestroyView tests the same condition, so registration and unregistration stay paired.
        if (b != null && b.getInt("22") == 1) {
            EventBus.getDefault().register(this)
        }
    }


    override fun onMyTeamLoaded(team: ResMyTeam?) {

    }

    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        val b = arguments
        if (b != null && b.getInt("22") == 1) {
            EventBus.getDefault().unregister(this)
        }
        viewCache?.clear()
    }

    override fun onMatchLoaded(matchModel: MatchModel) {

    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {

    }

    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {

    }

    override fun onStatsError(response: JsonElement) {

    }

    override fun onJoinError(response: JsonElement) {

    }

    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {

    }

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {

    }

    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {

    }

    override fun onLeagueError(response: JsonElement) {

    }

    /**
     * MAIN_ORDERED delivers on the main thread through a queue, so the posting thread is not
     * blocked by the view updates below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBusEvent(event: JoinLeagueRequest) {
        // Events are ignored unless loadOnCreate is true and a user is logged in.
        if (loadOnCreate && dataService.isLoggedIn()) {
            if (event is JoinLeagueRequest.LeagueSelection) {
                if (event.gameCategory == gameCategory && event.matchID == matchModel?.id) {
                    // A league already in the list is updated in place; an unknown matchLeagueId,
                    // such as a contest just joined, triggers a full refetch instead.
                    val league = leagueList.find { it.matchLeagueId == event.matchLeagueId }
                    if (league == null) {
                        onRefresh()
                    } else {
                        league.updateLeagueDetails(event.leagueDetails)
                        (getViewById(ViewIds.rv_my_contests) as RecyclerView).adapter?.notifyDataSetChanged()
                        updateEmptyState()
                    }
                }
            } else if (event is JoinLeagueRequest.MatchIdentity) {
                if (event.gameCategory == gameCategory && event.matchID == matchModel?.id) {
                    onRefresh()
                }
            }
        }
    }

    /**
     * readArguments must run first so matchModel, gameCategory and mode are set, and the listener
     * must exist before the observer can call updateContestList, which may fetch.
     */
    override fun loadData() {
        readArguments()
        matchDetailModel= MatchDetailListener(this)
        (getViewById(ViewIds.layout_do_login)!!.findViewById(ViewIds.btn_login) as TextView)
            .setOnClickListener(LoginOrTabClickListener(this))
        (getViewById(ViewIds.swipe_my_contest) as SwipeRefreshLayout?)?.setOnRefreshListener(this)
        // The Boolean value is ignored; each emission while the view lifecycle is active rebuilds
        // the adapter.
        prefs.isLoading.observe(viewLifecycleOwner, Observer<Boolean> {
            updateContestList()
        })
    }


    override fun showAlert(errorMessage: String, errorCode: Int, errorType: Int) {
        // After an error the shimmer is hidden and the list shown again, so the screen does not
        // stay in the loading state.
        readArguments()
        showErrorMessage(errorMessage)
        getViewById(ViewIds.shimmer_contests)?.setVisible(false)
        getViewById(ViewIds.rv_my_contests)?.setVisible(true)
        getViewById(ViewIds.swipe_my_contest)?.let {
            (it as? SwipeRefreshLayout)?.let {
                it.isRefreshing = false
            }
        }
    }

    private fun readArguments() {
        val b = arguments
        if (b != null) {
            // Missing "15" gives an empty category and missing "22" gives mode 0; with no
            // arguments at all, every field keeps its earlier value.
            matchModel = b.getSerializable("14") as MatchModel
            gameCategory = b.getString("15", "")
            mode = b.getInt("22", 0)
        }
    }


    /**
     * Single list read by the adapter, the bus handler and updateEmptyState; replacing the
     * instance would leave the adapter on the old list.
     */
    private var leagueList: ArrayList<LeaguesModel> = arrayListOf()

    private fun updateContestList() {
        if (dataService.isLoggedIn()) {
            (getViewById(ViewIds.swipe_my_contest) as? SwipeRefreshLayout)?.isEnabled = (mode == 1)
            WicketLogger.logEntry()
            // A fresh adapter is built on each call; clicks on the three listed view ids go to
            // LeagueClickHandler.
            val adapter = RecyclerAdapter(
                R.layout.row_contest_list, leagueList, LeagueCardRenderer(this, mode),
                hashSetOf(R.id.root, R.id.btn_join_leagues, R.id.iv_share_private_league),
                LeagueClickHandler(this)
            )
            (getViewById(ViewIds.rv_my_contests) as RecyclerView).adapter = adapter
            WicketLogger.logExit()
            if (mode == 1) {
                getViewById(ViewIds.rv_my_contests)!!.visibility = View.GONE
                getViewById(ViewIds.shimmer_contests)!!.visibility = View.VISIBLE
                getViewById(ViewIds.layout_do_login)?.setVisible(false)
                fetchMyLeagues()
            }
            // Shown regardless of mode; a fetch started above hides the list again only when
            // onMatchDetailFetched or showAlert runs.
            getViewById(ViewIds.rv_my_contests)!!.visibility = View.VISIBLE
            getViewById(ViewIds.layout_do_login)!!.visibility = View.GONE

            // Restores the login texts, since updateEmptyState reuses this panel and may have
            // replaced them with empty-state text.
            getViewById(ViewIds.layout_do_login)!!.findViewById<TextView>(ViewIds.tv_description).text =
                getString(R.string.trophy_is_waiting_for_you_but_before_that_we_need_you_to_login_to_make_your_experiences_even_better)
            getViewById(ViewIds.layout_do_login)!!.findViewById<TextView>(ViewIds.btn_login).text = getString(R.string.login)
        } else {
            (getViewById(ViewIds.swipe_my_contest) as? SwipeRefreshLayout)?.isEnabled = false
            getViewById(ViewIds.rv_my_contests)!!.visibility = View.GONE
            getViewById(ViewIds.layout_do_login)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing when matchModel or its id is null; the class object is passed as the last
     * argument.
     */
    private fun fetchMyLeagues() {
        if (matchModel != null && matchModel?.id != null) {
            matchModel?.id?.let { matchDetailModel.getMyLeagues(gameCategory, it, javaClass) }
        }
    }

    /**
     * Writes the league, match and category into this fragment's own arguments bundle and hands
     * that same bundle to the detail fragment; with no arguments nothing is shown.
     */
    fun openContestDetail(leagueModel: LeaguesModel) {
        contestDetailFrag = ContestDetailFragment()
        val b = arguments
        b?.putSerializable("18", leagueModel)
        b?.putSerializable("14", matchModel)
        b?.putSerializable("15", gameCategory)
        b?.let {
            MatchDetailAct.showFragment(
                activity as MatchDetailAct, contestDetailFrag,
                addToBackStack = true,
                bundle = it
            )
        }
    }

    /**
     * layout_do_login doubles as the empty-state panel: an empty list in mode 1 shows join text,
     * trophy and button, any other mode shows the no-data image with the button hidden.
     */
    private fun updateEmptyState() {
        if (leagueList.isEmpty()) {
             if (mode != 1) {
                getViewById(ViewIds.layout_do_login)!!.findViewById<TextView>(ViewIds.tv_description).text =
                        getString(R.string.no_data_found)
                getViewById(ViewIds.layout_do_login)!!.findViewById<AppCompatImageView>(ViewIds.iv_no_data).visibility = View.VISIBLE
                getViewById(ViewIds.layout_do_login)!!.findViewById<CircularImageView>(ViewIds.img_trophy).visibility = View.GONE
                getViewById(ViewIds.layout_do_login)!!.findViewById<TextView>(ViewIds.btn_login).visibility = View.GONE
            }else{
                getViewById(ViewIds.layout_do_login)!!.findViewById<TextView>(ViewIds.tv_description).text =
                        getString(R.string.do_join_contest_description)
                getViewById(ViewIds.layout_do_login)!!.findViewById<TextView>(ViewIds.btn_login).text = getString(R.string.do_join_contest_btn)
                getViewById(ViewIds.layout_do_login)!!.findViewById<CircularImageView>(ViewIds.img_trophy).visibility = View.VISIBLE
                getViewById(ViewIds.layout_do_login)!!.findViewById<TextView>(ViewIds.btn_login).visibility =
                        View.VISIBLE
                getViewById(ViewIds.layout_do_login)!!.findViewById<AppCompatImageView>(ViewIds.iv_no_data).visibility = View.GONE
            }
            getViewById(ViewIds.layout_do_login)!!.visibility = View.VISIBLE
        } else {
            getViewById(ViewIds.layout_do_login)!!.visibility = View.GONE
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_my_contests
    }

    // Caches view lookups by id until the view is destroyed
    fun getViewById(id: Int): View? {
        val viewCache: MutableMap<Int, View?> =
            this.viewCache ?: HashMap<Int, View?>().also { this.viewCache = it }
        var view: View? = viewCache[Integer.valueOf(id)]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache[Integer.valueOf(id)] = view
        }
        return view
    }

}
