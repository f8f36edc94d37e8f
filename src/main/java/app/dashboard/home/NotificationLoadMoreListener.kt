/*
 * Load-more callback that ignores the page number and item count and calls
 * NotificationAct.reloadNotifications for its activity.
 */
package app.dashboard.home

import app.ui.paging.LoadMoreCallback
import com.mellaria.main.dashboard.NotificationAct

class NotificationLoadMoreListener(val activity: NotificationAct): LoadMoreCallback {

    override fun onLoadMore(pageNo: Int, totalItems: Int) {
        NotificationAct.reloadNotifications(activity)
    }
}
