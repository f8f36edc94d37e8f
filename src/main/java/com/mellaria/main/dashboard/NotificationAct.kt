/*
 * Shows a paged list of notifications with pull-to-refresh. It loads pages of 50 through
 * HomePresenter, which reports back through the HomeView callbacks. loadNotifications picks the
 * loading indicator and the offset. showNotifications appends the rows, or replaces them after a
 * refresh, and switches between the list and the empty-state layout. Two flags drive this:
 * refreshing makes the next request start at offset 0 and the next response clear the list, and
 * reachedEnd stops further requests once an empty page arrives.
 */
package com.mellaria.main.dashboard

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseAct
import app.base.RecyclerAdapter
import app.util.AppHelpers
import app.util.setVisible
import app.dashboard.home.NotificationBinder
import app.dashboard.home.NotificationLoadMoreListener
import app.dashboard.home.NotificationRetryListener
import app.game.ViewIds
import app.home.presenter.HomePresenter
import app.home.view.HomeView
import app.ui.paging.PaginationHelper
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.Notification
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.home.response.ResMatchList
import com.mellaria.api.model.home.response.ResNotificationList
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.JsonElement

class NotificationAct : BaseAct(), HomeView, SwipeRefreshLayout.OnRefreshListener {
    override fun getScreenName(): String = NotificationAct::class.java.simpleName

    /**
     * Becomes true when a page comes back null or empty; only onRefresh sets it back to false.
     */
    private var reachedEnd: Boolean = false

    /**
     * Set by onRefresh and cleared by the first showNotifications call that follows it.
     */
    private var refreshing: Boolean = false

    override fun onRefresh() {
        refreshing = true
        reachedEnd = false
        // The swipe spinner is hidden at once; because refreshing is now true, loadNotifications
        // shows the full shimmer instead.
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)?.isRefreshing = false

        loadNotifications()
    }

    /**
     * Created on first use in loadNotifications, with this activity as the HomeView that receives
     * the results.
     */
    private val presenter by lazy {
        HomePresenter(this)
    }
    private val paginationHelper = PaginationHelper()

    override fun getLayoutId(): Int = R.layout.act_notification

    private var adapter: RecyclerAdapter<Notification>? = null
    private val notifications = arrayListOf<Notification>()

    override fun initViews() {
        val layoutNoData = findViewById<View>(ViewIds.layout_no_data)
        val noRowsMessage = layoutNoData.findViewById<TextView>(ViewIds.tv_no_data_message)!!
        noRowsMessage.text = getString(R.string.no_notification_found)
        val titleTextView = findViewById<AppCompatTextView>(ViewIds.txt_title)!!
        titleTextView.text = getString(R.string.notifications_title)

        // Initialize RecyclerView
        adapter = RecyclerAdapter(
            R.layout.row_notification,
            notifications, NotificationBinder::bindNotification
        )
        findViewById<RecyclerView>(ViewIds.rv_notification).adapter =
            adapter
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)?.setOnRefreshListener(this)

        // Set up pagination listeners
        paginationHelper.attach(
            findViewById<RecyclerView>(ViewIds.rv_notification),
            NotificationLoadMoreListener(this@NotificationAct)
        )

        findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener(
            NotificationRetryListener(this)
        )

        loadNotifications()
    }

    private fun loadNotifications() {
        // After an empty page nothing more is requested until onRefresh resets reachedEnd.
        if (!reachedEnd) {
            AppHelpers.hideKeyboard(this)
            // When rows are already shown and no refresh is running, only the bottom progress bar
            // appears; the first load and every refresh hide the list and the empty state behind
            // the shimmer.
            if (notifications.size > 0 && !refreshing) {
                findViewById<ProgressBar>(ViewIds.progress_load_more)?.visibility =
                    View.VISIBLE
            } else {
                findViewById<View>(ViewIds.layout_no_data).visibility = View.GONE
                // Show shimmer while data is loading
                findViewById<ShimmerFrameLayout>(ViewIds.shimmer_notification).visibility = View.VISIBLE
                findViewById<RecyclerView>(ViewIds.rv_notification).visibility = View.GONE
            }
            // Example: after pages of 50 and 30 rows, the next request uses offset 80. That page
            // must come back empty before reachedEnd is set, because a short page alone does not
            // stop paging.
            val offset = if (refreshing) 0 else notifications.size
            presenter.getNotifications(50, offset, NotificationAct::class.java)
        }
    }

    /**
     * Only notifications are requested here, so the other HomeView callbacks have nothing to
     * handle.
     */
    override fun showUpcomingMatches(resMatchList: ResMatchList) {
    }

    override fun showNotificationCount(response: JsonElement) {
    }

    override fun showRecentMatches(resMatchList: ResMatchList) {
    }

    override fun showMatchResponseError(response: JsonElement) {
    }

    override fun showNotifications(response: ResNotificationList) {
        val newData = response.notifications
        // If the first page is empty, notifications stays empty and the empty-state layout is
        // shown below.
        if (newData.isNullOrEmpty()) {
            reachedEnd = true
        }
        // Old rows are cleared only now, when the refresh's response arrives, and the pagination
        // helper is reset at the same time.
        if (refreshing) {
            paginationHelper.reset()
            notifications.clear()
            refreshing = false
        }
        notifications.addAll(newData ?: emptyList())
        findViewById<RecyclerView>(ViewIds.rv_notification).adapter?.notifyDataSetChanged()
        findViewById<ProgressBar>(ViewIds.progress_load_more)?.visibility = View.GONE
        // Hide shimmer and show RecyclerView
        findViewById<ShimmerFrameLayout>(ViewIds.shimmer_notification).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.rv_notification).visibility = View.VISIBLE

        if (notifications.isEmpty()) {
            findViewById<View>(ViewIds.layout_no_data).visibility = View.VISIBLE
            findViewById<RecyclerView>(ViewIds.rv_notification).visibility = View.GONE
        } else {
            findViewById<View>(ViewIds.layout_no_data).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.rv_notification).visibility = View.VISIBLE
        }
    }

    override fun onBannerList(resBannerList: ResBannerList) {
    }

    override fun showLeaderboardResponseError(response: JsonElement) {
    }

    /**
     * Shows the list again so rows already loaded stay visible; refreshing and reachedEnd keep
     * their values, so the next load follows the same offset rule.
     */
    override fun showAlert(errorMessage: String, errorCode: Int, errorType: Int) {
        showErrorSnackbar(errorMessage)
        // Hide shimmer and show RecyclerView
        findViewById<ShimmerFrameLayout>(ViewIds.shimmer_notification)?.setVisible(false)
        findViewById<RecyclerView>(ViewIds.rv_notification)?.setVisible(true)
    }

    companion object {
        /**
         * Gives code outside this class a way to run the private loadNotifications for a given
         * activity.
         */
        fun reloadNotifications(act: NotificationAct) {
            act.loadNotifications()
        }

    }
}
