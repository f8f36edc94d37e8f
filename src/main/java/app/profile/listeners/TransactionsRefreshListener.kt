/*
 * When the list asks for more items, the screen fetches passbook data again; the page number and
 * item count are not used.
 */
package app.profile.listeners

import app.ui.paging.LoadMoreCallback
import com.mellaria.main.dashboard.profile.activity.TransactionsAct

class TransactionsRefreshListener(private val activity: TransactionsAct) : LoadMoreCallback {
    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        activity.fetchPassbook()
    }
}
