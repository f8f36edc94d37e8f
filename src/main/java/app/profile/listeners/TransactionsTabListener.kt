package app.profile.listeners

import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.mellaria.main.dashboard.profile.activity.TransactionsAct
import com.google.android.material.tabs.TabLayout

/**
 * Reselecting a tab scrolls the list to the top only when it is idle; selecting one reloads.
 */
class TransactionsTabListener(private val activity: TransactionsAct) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        activity.findViewById<RecyclerView>(ViewIds.rv_transactions).apply {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                activity.findViewById<RecyclerView>(ViewIds.rv_transactions)?.scrollToPosition(0)
            }
        }

    }

    /**
     * The list is reloaded from its first page so the new tab starts from a fresh list.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        activity.onRefresh()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

}
