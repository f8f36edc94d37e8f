package app.profile.listeners

import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.mellaria.main.dashboard.profile.activity.TransactionsAct
import com.google.android.material.tabs.TabLayout

/**
 * Reselecting a tab scrolls the list to the top only when it is idle; selecting one reloads.
 */
class TransactionsTabListener(private val activity: TransactionsAct) : TabLayout.c<TabLayout.f> {
    override fun a(tab: TabLayout.f?) {
        activity.findViewById<RecyclerView>(ViewIds.rv_transactions).apply {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                activity.findViewById<RecyclerView>(ViewIds.rv_transactions)?.l0(0)
            }
        }

    }

    /**
     * Loading-more is reset so the new tab starts from a fresh list.
     */
    override fun c(tab: TabLayout.f?) {
        activity.isTabChanged = true
        activity.isLoadingMore = false
        activity.loadTransactions()
    }

    override fun b(tab: TabLayout.f?) {
    }

}
