/*
 * Shows one tab's matches for a game category: upcoming, live or completed, chosen by the
 * MATCH_TYPE argument. loadData reads the arguments, creates the presenter and binds an adapter to
 * the shared matches list. It must run before loadMatches, because myMatchModel is lateinit.
 * Answers arrive in showMatches or showError, and both hide the shimmer and the refresh indicator.
 * On the upcoming tab, EventBus join events adjust team or contest counts in place and reload only
 * when the match is unknown.
 */
package app.mymatches.ui

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseAct
import app.base.BaseFragment
import app.game.ViewIds
import app.home.dialogs.MatchListAdapter
import app.login.JoinLeagueRequest
import app.mymatches.presenter.MyMatchPresenter
import app.mymatches.view.MyMatchView
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.home.response.ResMatchList
import com.mellaria.api.model.home.response.sortByDate
import com.mellaria.api.model.home.response.sortByDateDesc
import app.util.AppHelpers
import app.util.setVisible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    MyMatchView {
    override fun getScreenName() = tag
    private val tag: String = MatchListFragment::class.java.simpleName
    /**
     * The adapter holds this same list instance, so the list is cleared and refilled but never
     * reassigned.
     */
    var matches: ArrayList<MatchModel> = ArrayList()
    private lateinit var myMatchModel: MyMatchPresenter
    private var matchType: Int = 0
    private var gameCategory: String = ""


    override fun loadData() {
        val layoutNoData = requireView().findViewById<View>(ViewIds.layout_no_data)
        val tvNoDataMessage = layoutNoData.findViewById<TextView>(ViewIds.tv_no_data_message)
        tvNoDataMessage.text = getString(R.string.no_match_found)
        arguments?.let { arg ->
            arg.getString(GAME_CATEGORY, "")?.let { gameCategory = it }
            matchType = arg.getInt(MATCH_TYPE, 0)
        }
        myMatchModel = MyMatchPresenter(this)
        val rvMatchList = requireView().findViewById<RecyclerView>(ViewIds.rv_match_list)
        rvMatchList.adapter =
            MatchListAdapter(
                context!!,
                matches,
                matchType, gameCategory, activity as BaseAct
            )

        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout?>(ViewIds.swipe_match_list)
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(this)
        }
        // Every change of prefs.isLoading for a logged-in user empties the list and refetches.
        // LiveData also delivers an already set value on observe, which can trigger the first
        // load.
        prefs.isLoading.observe(this, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                if (dataService.isLoggedIn()) {
                    matches.clear()
                    val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_match_list)
                    recyclerView.adapter?.notifyDataSetChanged()
                    loadMatches()
                }
            }
        })
    }

    override fun onRefresh() {
        loadMatches()
    }

    private fun loadMatches() {
        // The list stays hidden behind the shimmer until showMatches or showError answers.
        requireView().findViewById<View>(ViewIds.rv_match_list).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.shimmer_match_list).visibility =
            View.VISIBLE
        myMatchModel.getData(gameCategory, matchType, javaClass)
    }

    override fun showError(errorMessage: String, requestCode: Int, errorCode: Int) {
        hideProgressView()
        // When the message says there is no data, the error is treated as "no matches", showing the empty
        // state instead of an error message.
        if (AppHelpers.isNoDataMessage(errorMessage)) {
            matches.clear()
            val recyclerView = view?.findViewById<RecyclerView>(ViewIds.rv_match_list)
            recyclerView?.adapter?.notifyDataSetChanged()
            updateEmptyState()
        } else {
            // Other errors show a message, but the empty state still follows whatever is in
            // matches, so a previously loaded list stays visible.
            showErrorMessage(errorMessage)
            updateEmptyState()
        }
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_list)?.isRefreshing =
            false
        view?.findViewById<LinearLayout>(ViewIds.shimmer_match_list)?.setVisible(false)
    }

    /**
     * The no-data layout and the list are toggled solely by whether matches is empty.
     */
    private fun updateEmptyState() {
        val layoutNoData: View? = view?.findViewById(ViewIds.layout_no_data)
        layoutNoData?.visibility = if (matches.isEmpty()) View.VISIBLE else View.GONE
        val recyclerView: RecyclerView? = view?.findViewById(ViewIds.rv_match_list)
        recyclerView?.visibility = if (matches.isEmpty()) View.GONE else View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBusEvent(event: JoinLeagueRequest) {
        // Events count only when loadOnCreate is true, the user is logged in and this is the
        // upcoming tab. Only that tab registers on the bus.
        if (loadOnCreate && dataService.isLoggedIn() && matchType == RANK_UPCOMING) {
            if (event is JoinLeagueRequest.CategoryMatch) {
                if (event.gameCategory == gameCategory) {
                    // If no match has the event's id, this event changes nothing.
                    val matchIndex = matches.find { it.id == event.matchID }
                    matchIndex?.apply {
                        teamsCount++
                        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_match_list)
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            } else if (event is JoinLeagueRequest.LeagueSelection) {
                if (event.gameCategory == gameCategory && !event.isJoined) {
                    // A selection on a match not yet joined adds one to its contestCount. If the
                    // match is not in the list, the whole list is reloaded instead.
                    val matchPos = matches.find { it.id == event.matchID }
                    matchPos?.apply {
                        contestCount++
                        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_match_list)
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                        ?: apply {
                            loadMatches()
                        }
                }
            } else if (event is JoinLeagueRequest.MatchIdentity) {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering repeats the same MATCH_TYPE check as registration in onViewCreated, so
        // each view lifetime registers and unregisters once.
        if (arguments?.getInt(MATCH_TYPE) == RANK_UPCOMING) EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.getInt(MATCH_TYPE) == RANK_UPCOMING) EventBus.getDefault().register(this)
    }

    override fun showMatches(resMatchList: ResMatchList) {
        // Upcoming matches run oldest date first, while live and completed run newest first. Any
        // other type keeps the server's order.
        when (matchType) {
            RANK_UPCOMING -> {
                resMatchList.data?.sortByDate()
            }
            RANK_COMPLETED, RANK_LIVE -> {
                resMatchList.data?.sortByDateDesc()
            }
        }
        matches.clear()
        // Null entries are dropped, and null data leaves the list empty, which shows the empty
        // state.
        matches.addAll(resMatchList.data?.filterNotNull() ?: arrayListOf())
        val recyclerView = view?.findViewById<RecyclerView>(ViewIds.rv_match_list)
        recyclerView?.apply {
            layoutAnimation = AnimationUtils.loadLayoutAnimation(
                context,
                R.anim.layout_animation_fall_down
            )
            // The non-null assertion relies on loadData having set the adapter before any response
            // arrives.
            adapter!!.notifyDataSetChanged()
            scheduleLayoutAnimation()
        }
        updateEmptyState()
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_list)?.isRefreshing =
            false
        hideProgressView()
        view?.findViewById<LinearLayout>(ViewIds.shimmer_match_list)?.setVisible(false)

    }

    companion object {
        /**
         * MATCH_TYPE and GAME_CATEGORY are Bundle keys, which MyMatchesFragment also uses. The
         * RANK values are the match types stored under MATCH_TYPE.
         */
        const val MATCH_TYPE = "22"
        const val GAME_CATEGORY = "15"
        const val RANK_UPCOMING = 1
        const val RANK_LIVE = 2
        const val RANK_COMPLETED = 3
    }

    override fun getLayoutResId(): Int = R.layout.frag_match_list
}
