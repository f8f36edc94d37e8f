/*
 * Shows a sortable list of per-player statistics for one match, whose rows scroll sideways
 * together. loadData waits for HomeAct.dynamicLinkData, then reads the fragment arguments and
 * wires the sort buttons. setupPlayerList builds the adapter over the shared players list and
 * calls loadPlayerStats, which asks the presenter for stats and, while playerIds is empty, for
 * selected player ids. onPlayerStatsLoaded copies the response into players, fills actualPoints
 * from the host activity's scores and re-applies the current sort through applySortSelection.
 * Horizontal scroll offsets go from the header, through sortPosition, to every attached row
 * holder.
 */
package app.contest.create

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import com.abilitygames.elevenwicktes.R
import app.base.BaseFragment
import app.game.GameTabRegistry
import app.game.TeamRules
import app.ui.decor.ScrollPositionListener
import app.match.callbacks.MatchCallbacks
import app.matchdetail.api.MatchDetailListener
import app.util.AppHelpers
import app.util.setVisible
import app.wickets.ui.WicketLogger
import com.google.gson.JsonElement
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.JoinedLeague
import com.mellaria.api.model.match_details.MyTeamPlayerModel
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
import com.mellaria.helper.custom.HorizontalScrollView
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct

class PlayerStatsFragment : BaseFragment(), MatchCallbacks, OnRefreshListener, ScrollPositionListener {
    private val tag = javaClass.simpleName
    var match: MatchModel? = null
    var teamId: String? = null
    var formatId: Int = 0
    var playerStats : ResPlayerStats? = null
    /**
     * Set only in readArguments. onPlayerStatsLoaded reads it, so readArguments must have run
     * before stats arrive, or this lateinit access throws.
     */
    private lateinit var teamRules: TeamRules
    private var leagueId : String? = null
    /**
     * Maps view ids to looked-up views for findChildView. It is created on first use and cleared
     * when the view is destroyed, so views from an old hierarchy are not returned.
     */
    private var viewCache: HashMap<Int, View?>? = null
    // Lazy presenter initialization — created on first use, not on fragment init
    private val presenterLazy = lazy { MatchDetailListener(this) }
    /**
     * The adapter is given this exact list instance. It is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged shows the current contents.
     */
    val players: ArrayList<MyTeamPlayerModel> = arrayListOf<MyTeamPlayerModel>()
    /**
     * Holds the shared horizontal scroll offset, which row holders apply as scrollX. It starts at
     * 0.
     */
    val sortPosition : MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Name of this screen, taken from the class name
     */
    override fun getScreenName(): String {
        return tag
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_player_stats
    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {
    }

    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {
    }

    override fun onMyTeamLoaded(team: ResMyTeam?) {
    }

    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {
    }

    override fun onTeamError(pointSystem: JsonElement) {
    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {
    }

    override fun onJoinError(response: JsonElement) {
    }

    override fun onMatchError(response: JsonElement) {
        // Match errors go through the same handler that parses selected player ids.
        onVerifyError(response)
    }

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {
    }

    override fun onLeagueError(response: JsonElement) {
    }

    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {
    }

    override fun onScoreError(response: JsonElement) {
    }

    override fun onStatsError(response: JsonElement) {
    }

    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {
    }

    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {
    }

    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {
    }

    override fun onActionSucceeded(editTeamResponse: BaseResponse) {
    }

    override fun onActionFailed(switchTeamResponse: BaseResponse) {
    }

    override fun onMatchLoaded(matchModel: MatchModel) {
    }

    override fun showAlert(errorMessage: String, value1: Int, value2: Int) {
        // Re-reads the arguments so match, teamId and teamRules are set, then swaps the shimmer
        // for the list.
        readArguments()
        showErrorMessage(errorMessage)
        findChildView(R.id.shimmer_player_stats)?.setVisible(false)
        findChildView(R.id.rv_player_stats)?.setVisible(true)
    }

    override fun loadData() {
        findChildView(R.id.swipe_player_stats)?.apply {
            // Pull-to-refresh starts disabled here.
            isEnabled = false
        }
        // Nothing below runs until the LiveData emits. Each emission re-reads the arguments,
        // rewires the sort buttons and registers another loading observer.
        HomeAct.dynamicLinkData.observe(this, Observer { _data ->
            this.readArguments()
            setupView()
            prefs.isLoading.observe( this@PlayerStatsFragment, LoadingStateObserver( this@PlayerStatsFragment ) )
        })
    }

    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {
        playerStats = playerStatsResponse
        this.players.clear()
        this.players.addAll(playerStats?.data?.players ?: listOf())
        // Is null when the host is not a MatchDetailAct, and every player then gets 0.0.
        val  playerScores = (activity as? MatchDetailAct)?.playerScores
        for(item in players) {
            // Takes the first score whose playerId matches. A player with no match, such as an id
            // absent from playerScores, gets 0.0.
            val playerScore = playerScores?.playerScores?.firstOrNull { it.playerId == item.playerId }?.totalPoints ?: 0.0
            item.actualPoints = playerScore
        }
        var mBtnPoint = findChildView(R.id.btn_point_sorting) as LinearLayout
        var mBtnSelectedPercentage = findChildView(R.id.btn_sel_by_sorting) as LinearLayout
        var mBtnSelectedByC = findChildView(R.id.btn_sel_by_c_sorting) as LinearLayout
        var mBtnSelectedByVC = findChildView(R.id.btn_sel_by_vc_sorting) as LinearLayout
        var mBtnSelectedByExtraMan = findChildView(R.id.btn_sel_by_extra_man_sorting) as LinearLayout

        // Picks the button that was last active, or defaults to points with selected false. The
        // flip below and the flip inside applySortSelection cancel out, so a reload keeps the
        // current direction. Example: the default points button becomes selected true and is then
        // set back to false by applySortSelection, which sorts with key 5.
        val view = listOf(mBtnPoint, mBtnSelectedPercentage, mBtnSelectedByC, mBtnSelectedByVC, mBtnSelectedByExtraMan).firstOrNull { it.isSelected || it.isActivated } ?: run {
            mBtnPoint.setSelected(false);
            mBtnPoint.setActivated(true);
            mBtnPoint
        }
        view.setSelected(!view.isSelected);
        view.setActivated(!view.isActivated);
        // After sorting, the twelfth-man label is set with teamRules.totalPlayers + 1; for 11
        // players it shows 12.
        applySortSelection(view)
        (findChildView(R.id.tv_lable_percent_12th_by) as AppCompatTextView).text = getString(R.string.sel_by_twelfth_man_label, teamRules.totalPlayers + 1)
        findChildView(R.id.shimmer_player_stats)!!.visibility = View.GONE
        findChildView(R.id.rv_player_stats)!!.visibility = View.VISIBLE
    }

    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {
    }

    override fun onRefresh() {
        (findChildView(R.id.swipe_player_stats) as SwipeRefreshLayout).isRefreshing = false
        // The spinner is cleared at once; loadPlayerStats shows the shimmer as progress instead.
        loadPlayerStats()
    }

    override fun onViewDestroyed() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * Looks up a view under the fragment's root and caches it by id. A cached null is looked up
     * again on the next call.
     */
    fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // Before the view exists or after it is destroyed, this returns null and caches
            // nothing.
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    val playerIds = LinkedHashSet<String>()
    private fun setupView() {
        // Only the login button is searched inside layout_do_login. The inner findChildView calls
        // are the fragment's own and search its whole view. Listener indices 0 to 5 are separate
        // from the sortCase values in applySortSelection.
        findChildView(R.id.layout_do_login)!!.apply {
            findViewById<TextView>(R.id.btn_login).setOnClickListener(SortClickListener(0, this@PlayerStatsFragment))
            findChildView(R.id.btn_point_sorting)!!.setOnClickListener(SortClickListener(1, this@PlayerStatsFragment))
            findChildView(R.id.btn_sel_by_sorting)!!.setOnClickListener(SortClickListener(2, this@PlayerStatsFragment))
            findChildView(R.id.btn_sel_by_c_sorting)!!.setOnClickListener(SortClickListener(3, this@PlayerStatsFragment))
            findChildView(R.id.btn_sel_by_vc_sorting)!!.setOnClickListener(SortClickListener(4, this@PlayerStatsFragment))
            findChildView(R.id.btn_sel_by_extra_man_sorting)!!.setOnClickListener(SortClickListener(5, this@PlayerStatsFragment))
        }
    }

    // Shows the stats list for logged-in users, otherwise the login prompt
    fun setupPlayerList() {
        // Logged-in users get the adapter, the scroll wiring and a stats request. Everyone else
        // sees only the login prompt.
        if (dataService.isLoggedIn()) {
            WicketLogger.logEntry()
            // Rows are bound by PlayerBinder. Taps on ll_main or horizontal_scroll_child go to
            // PlayerClickHandler.
            val adapter = PlayerStatsAdapter(
                R.layout.row_player_state,
                players,
                viewHolder = PlayerBinder(this)::bindItem,
                clickableViews = listOf(R.id.ll_main, R.id.horizontal_scroll_child),
                clickListener = PlayerClickHandler(this)::onPlayerClicked
            )
            val recyclerView = findChildView(R.id.rv_player_stats) as RecyclerView
            recyclerView.adapter = adapter
            (findChildView(R.id.rv_player_stats) as RecyclerView).adapter?.registerAdapterDataObserver(PlayerStatsDataObserver(this))
            (findChildView(R.id.horizontal_scroll) as HorizontalScrollView).scrollListener = this
            sortPosition.observe(this, ScrollPositionObserver(this))
            WicketLogger.logExit()
            loadPlayerStats()
            findChildView(R.id.rv_player_stats)!!.visibility = View.VISIBLE
            findChildView(R.id.rl_header)!!.visibility = View.VISIBLE
            findChildView(R.id.layout_do_login)!!.visibility = View.GONE
        } else {
            findChildView(R.id.rv_player_stats)!!.visibility = View.GONE
            findChildView(R.id.rl_header)!!.visibility = View.GONE
            findChildView(R.id.layout_do_login)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Reads match, teamId, formatId and leagueId from the fixed argument keys. teamRules is then
     * resolved even when there are no arguments.
     */
    fun readArguments() {
        arguments?.let {
            match   = it.getSerializable("14") as MatchModel
            teamId = it.getString("15", "")
            formatId = it.getInt("22")
            it.getBoolean("36", false)
            leagueId = it.getString("70", "")
        }
        // A null teamId looks up rules under the empty key.
        teamRules = GameTabRegistry.getTeamRules(teamId ?: "")
    }

    /**
     * The presenter is built on first access and reused after that.
     */
    val presenter by presenterLazy

    fun loadPlayerStats() {
        // Without a match id nothing is requested and the visibility stays unchanged.
        val matchId = match?.id ?: return
        // Shows the shimmer and hides both the list and the no-data view until a response handler
        // changes them.
        findChildView(R.id.shimmer_player_stats)!!.visibility = View.VISIBLE
        findChildView(R.id.rv_player_stats)!!.visibility = View.GONE
        findChildView(R.id.layout_no_data)!!.visibility = View.GONE
        presenter.fetchPlayerStats(teamId.orEmpty(), matchId, PlayerStatsFragment::class.java)
        // Selected player ids are requested only while none are known yet
        if (playerIds.isEmpty()) {
            // A missing argument gives leagueId "", which is blank, so the match-wide request is
            // used.
            if(leagueId.isNullOrBlank()) {
                presenter.fetchSelectedPlayerIds(matchId, PlayerStatsFragment::class.java)
            } else {
                presenter.fetchSelectedLeaguePlayerIds(matchId, leagueId.orEmpty(), PlayerStatsFragment::class.java)
            }
        }
    }

    /**
     * Replaces playerIds with the comma-separated data.player_ids. For example "a,b,a" gives the
     * set {a, b} in first-seen order. A missing data object or field leaves the set empty, so the
     * next loadPlayerStats asks again.
     */
    override fun onVerifyError(response: JsonElement) {
        playerIds.clear()
        playerIds.addAll(AppHelpers.getJsonObject(response, "data")?.let { AppHelpers.getString(it, "player_ids")?.split(",") }.orEmpty())
        try {
            // Rebinds every row so it reflects the new ids. Any exception is printed and
            // swallowed.
            findChildView(R.id.rv_player_stats)?.let { v -> (v as RecyclerView).adapter?.notifyDataSetChanged() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHorizontalScrollChanged(position: Int) {
        // Writes only when the offset changes, or when the value is null, so observers are not
        // notified again for the same offset.
        sortPosition.value?.let{ if(it != position ) sortPosition.value = position } ?: kotlin.run {sortPosition.value = position}
    }

    fun applySortSelection(view: View) {
        // The button's selected flag stores the previous direction. It is inverted below, so
        // tapping the same button again reverses the order.
        val isLowToHigh = view.isSelected
        findChildView(R.id.iv_sort_icon)!!.visibility = View.INVISIBLE
        findChildView(R.id.iv_sel_by)!!.visibility = View.INVISIBLE
        findChildView(R.id.iv_sel_by_c)!!.visibility = View.INVISIBLE
        findChildView(R.id.iv_sel_by_vc)!!.visibility = View.INVISIBLE
        findChildView(R.id.iv_sel_by_extra_man)!!.visibility = View.INVISIBLE
        val allButtons = listOf(
            findChildView(R.id.btn_point_sorting) as LinearLayout,
            findChildView(R.id.btn_sel_by_sorting) as LinearLayout,
            findChildView(R.id.btn_sel_by_c_sorting) as LinearLayout,
            findChildView(R.id.btn_sel_by_vc_sorting) as LinearLayout,
            findChildView(R.id.btn_sel_by_extra_man_sorting) as LinearLayout
        )
        // Clears every button first, so only the chosen one ends up activated.
        allButtons.forEach { it.isSelected = false }
        allButtons.forEach { it.isActivated = false }
        view.isSelected = !isLowToHigh
        view.isActivated = true
        var sortCase = 0
        // Views are compared by identity. Any view that is not one of the first four falls to the
        // extra-man case.
        when (view) {
             allButtons[0] -> {
                findChildView(R.id.iv_sort_icon)!!.visibility = View.VISIBLE
                sortCase = 2
            }
            allButtons[1] -> {
                findChildView(R.id.iv_sel_by)!!.visibility = View.VISIBLE
                sortCase = 1
            }
            allButtons[2] -> {
                findChildView(R.id.iv_sel_by_c)!!.visibility = View.VISIBLE
                sortCase = 4
            }
            allButtons[3] -> {
                findChildView(R.id.iv_sel_by_vc)!!.visibility = View.VISIBLE
                sortCase = 5
            }
            else -> {
                findChildView(R.id.iv_sel_by_extra_man)!!.visibility = View.VISIBLE
                sortCase = 6
            }
        }
        val newSortLowToHigh = view.isSelected
        // Restarts from the response order on every call, so sorts never stack on top of each
        // other.
        players.clear()
        players.addAll(playerStats?.data?.players ?: listOf())
        if (players.isNotEmpty()) {
            // Each case gives a pair of comparator keys: the first for low-to-high and the second,
            // five higher, for the reverse. Example: points (case 2) uses 0 when selected and 5
            // otherwise.
            val (posLow, posHigh) = when (sortCase) {
                1 -> 1 to 6; 2 -> 0 to 5; 4 -> 2 to 7; 5 -> 3 to 8; else -> 4 to 9
            }
            // A single player needs no sort, but the adapter is still notified below.
            if (players.size > 1) {
                players.sortWith(SortComparator(if (newSortLowToHigh) posLow else posHigh))
            }
            (findChildView(R.id.rv_player_stats) as RecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Generic adapter with a single view type. It reads items on demand, so changes to the backing
     * list show up after a notify call. Binding and clicks are passed to the given lambdas.
     */
    inner class PlayerStatsAdapter<T> (
        private val layoutId    : Int,
        private var items       : List<T>?,
        initialCount            : Int? = items?.size,
        private val viewHolder  : (RecyclerView.ViewHolder, Int, T) -> Unit,
        clickableViews          : List<Int>,
        private val clickListener   : ((View, T, Int) -> Unit)?,
    ) : RecyclerView.Adapter<PlayerStatsAdapter<T>.PlayerStatsHolder>() {

        private var clickableViewIds = java.util.ArrayList<Int>()

        /**
         * Stores the ids whose views each new holder makes clickable.
         */
        init { clickableViewIds.addAll(clickableViews) }

        inner class PlayerStatsHolder(view: View)  : RecyclerView.ViewHolder(view) {
            /**
             * Copies the shared offset into this row's horizontal_scroll, so all rows stay aligned
             * with the header.
             */
            inner class ScrollPositionObserver(val view: View) : Observer<Int> {
                override fun onChanged(integer: Int) {
                    val horizontalScrollView: HorizontalScrollView = view.findViewById(R.id.horizontal_scroll)
                    horizontalScrollView.scrollX = integer
                }
            }
            private val observer = ScrollPositionObserver(view)

            init {
                // Each click checks that the list is non-empty and that the position is valid and
                // in range. A failing listener only logs its message.
                clickableViewIds.forEach { viewId ->
                    view.findViewById<View>(viewId)?.setOnClickListener { view ->
                        if(!items.isNullOrEmpty() && adapterPosition != RecyclerView.NO_POSITION && ((items?.size ?: 0) > adapterPosition))
                            try {
                                clickListener?.invoke(view, items!![adapterPosition], adapterPosition)
                            } catch (e : Exception) {
                                e.message?.let { AppHelpers.logError(it) }
                            }
                    }
                }
                // The holder's observer is registered while its view is attached to the window and
                // removed when it is detached. While registered it is tied to the fragment's lifecycle.
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    // Observes while attached, so recycled rows follow the shared offset. LiveData
                    // delivers the current value as soon as the fragment is active, so a newly
                    // attached row jumps straight to the current offset.
                    override fun onViewAttachedToWindow(v: View) {
                        sortPosition.observe(this@PlayerStatsFragment, observer)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        // Removing the observer on detach keeps off-screen holders from piling up
                        // as observers.
                        sortPosition.removeObserver(observer)
                    }
                })
            }
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: PlayerStatsHolder, position: Int) {
            // Uses the holder's live adapterPosition instead of the position argument, and skips
            // the bind when that position is stale or out of range. Binder exceptions are printed,
            // not rethrown.
            if(!items.isNullOrEmpty() && holder.adapterPosition != RecyclerView.NO_POSITION && ((items?.size ?: 0) > holder.adapterPosition)) {
                try{
                    viewHolder(holder, holder.adapterPosition, items!![holder.adapterPosition])
                } catch(e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerStatsHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Inflate the layout
            val view = layoutInflater.inflate(layoutId, parent, false)
            return PlayerStatsHolder(view)
        }

        /**
         * Every row uses the same layout, so there is one view type.
         */
        override fun getItemViewType(position: Int): Int {
            return 0
        }
    }
}
