/*
 * Fragment that lists live or completed matches, with pull-to-refresh and endless scrolling.
 * loadData reads the match type and sets a LiveMatchListAdapter over the shared matches list. It
 * then makes the first fetch and hooks up the refresh and paging callbacks. fetchMatches asks for
 * 20 matches at an offset. Results come back through the HomeView callbacks: showRecentMatches
 * appends or replaces the list, and showAlert handles failures. The refreshing and noMoreData
 * flags decide whether a response replaces the list and whether more pages are requested.
 */
package app.dashboard.home

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.game.ViewIds
import app.base.BaseAct
import app.base.BaseFragment
import app.ui.paging.LoadMoreCallback
import app.ui.paging.PaginationHelper
import app.home.presenter.HomePresenter
import app.home.view.HomeView
import app.network.api.ApiCallback
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.home.response.ResMatchList
import com.mellaria.api.model.home.response.ResNotificationList
import app.util.AppHelpers
import com.google.gson.JsonElement
import kotlinx.android.synthetic.main.frag_match_list.*

class MatchListFragment : BaseFragment(), HomeView, SwipeRefreshLayout.OnRefreshListener {

    private val tag = MatchListFragment::class.java.simpleName

    // A value of 2 means live matches and any other value means completed ones. It is also passed
    // to the adapter as its list mode.
    private var matchType = 0

    private val presenter by lazy { HomePresenter(this) }

    // Set by onRefresh and cleared by the next showRecentMatches. While it is set, fetches start
    // at offset 0 and the next response replaces the list.
    private var refreshing = false

    // Set when a response brings no data. It blocks every fetch until onRefresh clears it.
    private var noMoreData = false

    private val matches = ArrayList<MatchModel>()

    private val endlessScroll = PaginationHelper()

    override fun getLayoutResId() = R.layout.frag_match_list

    override fun getScreenName() = tag

    override fun loadData() {
        layout_no_data.findViewById<TextView>(ViewIds.tv_no_data_message).text =
            getString(R.string.no_match_found)
        arguments?.let {
            // Without arguments, or without this key, matchType stays 0, which means completed
            // matches.
            matchType = it.getInt("22", 0)
        }
        showProgressView()
        // The adapter holds the same matches list, so every change to it must be followed by
        // notifyDataSetChanged.
        rv_match_list.adapter = LiveMatchListAdapter(
            context!!,
            matches,
            matchType,
            "",
            activity as BaseAct
        )
        fetchMatches()
        swipe_match_list?.setOnRefreshListener(this)
        endlessScroll.attach(rv_match_list, object : LoadMoreCallback {
            override fun onLoadMore(pageNo: Int, totalItems: Int) {
                fetchMatches()
            }
        })
    }

    // noMoreData is cleared so that a list whose end was already reached can load again.
    override fun onRefresh() {
        refreshing = true
        noMoreData = false
        fetchMatches()
    }

    override fun showAlert(errorMessage: String, code: Int, type: Int) {
        hideProgressView()
        progress_load_more?.visibility = View.GONE
        // An empty error message is handled as an empty result: the list is cleared and the
        // no-data layout is shown. A non-empty message is shown and the current items are kept.
        if (errorMessage.isEmpty()) {
            matches.clear()
            rv_match_list.adapter?.notifyDataSetChanged()
            updateEmptyState()
        } else {
            showErrorMessage(errorMessage)
        }
        swipe_match_list?.isRefreshing = false
    }

    private fun updateEmptyState() {
        layout_no_data.visibility = if (matches.isEmpty()) View.VISIBLE else View.GONE
        rv_match_list.visibility = if (matches.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showMatchResponseError(response: JsonElement) {

    }

    override fun onBannerList(resBannerList: ResBannerList) {
    }

    override fun showLeaderboardResponseError(response: JsonElement) {

    }

    override fun showNotifications(response: ResNotificationList) {}

    override fun showRecentMatches(response: ResMatchList) {
        // An empty page marks the end of the data. If this is a refresh response, the clear below
        // still runs, so the screen ends up empty.
        if (response.data.isNullOrEmpty()) {
            noMoreData = true
        }
        // The old items are cleared only when the refresh response arrives, so they stay visible
        // until then. The pager is reset to match the new list.
        if (refreshing) {
            endlessScroll.reset()
            matches.clear()
            refreshing = false
        }
        // Null entries in the response are dropped.
        matches.addAll(response.data?.filterNotNull() ?: emptyList())
        rv_match_list.adapter!!.notifyDataSetChanged()
        updateEmptyState()
        swipe_match_list?.isRefreshing = false
        hideProgressView()
        progress_load_more?.visibility = View.GONE
    }

    override fun showUpcomingMatches(response: ResMatchList) {

    }

    override fun showNotificationCount(response: JsonElement) {

    }

    private fun fetchMatches() {
        if (noMoreData) {
            return
        }
        activity?.let {
            AppHelpers.hideKeyboard(it)
        }
        // The bottom progress bar is shown only when a further page is appended. It is not shown
        // for the first load or for a refresh.
        if (matches.size > 0 && !refreshing) {
            progress_load_more?.visibility = View.VISIBLE
        }
        // Example: with 40 matches loaded and no refresh, the request is for 20 matches at offset
        // 40. A refresh asks from offset 0.
        val offset = if (refreshing) 0 else matches.size
        // Match type 2 lists live matches, any other type completed ones
        val call = presenter.requestManager.getApi().getHomeModule().getLiveMatchesAPI(
            if (matchType == 2) {
                "Live"
            } else {
                "Complete"
            },
            20,
            offset
        )
        call.enqueue(ApiCallback(presenter, 83))
        presenter.requestManager.addCall(MatchListFragment::class.java.simpleName, call)
    }
}
