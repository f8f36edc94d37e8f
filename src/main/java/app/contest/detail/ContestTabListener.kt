package app.contest.detail

import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.contest.create.PlayerStatsFragment
import app.game.ViewIds
import com.google.android.material.tabs.TabLayout

class ContestTabListener(private val host: ContestDetailFragment) : TabLayout.c {
    override fun b(tab: TabLayout.f) {}

    override fun a(tab: TabLayout.f) {
        // Indexes the host list by the tab's position field, so tab order must match the fragment
        // list order.
        val fragment = host.contestFragList[tab.d]
        when (fragment) {
            is LeaderboardFragment -> {
                // Scrolling back to the top on reselect is best effort; any exception, such as an
                // unbuilt view, is ignored.
                try {
                    (fragment.getCachedView(ViewIds.rv_leaderboard) as? RecyclerView)?.l0(0)
                } catch (ex: Exception) {
                }
            }
            is PrizeBreakupFragment -> {
                try {
                    (fragment.findViewCached(ViewIds.rv_prize_breakup) as? RecyclerView)?.l0(0)
                } catch (ex: Exception) {
                }
            }
            is PlayerStatsFragment -> {
                try {
                    (fragment.findChildView(ViewIds.rv_player_stats) as? RecyclerView)?.l0(0)
                } catch (ex: Exception) {
                }
            }
        }
    }

    override fun c(tab: TabLayout.f) {
        // Tab 0 is left alone; other tabs are flagged to load on creation.
        if (tab.d != 0) {
            (host.contestFragList[tab.d] as? BaseFragment)?.setLoadOnCreate(true)
        }
    }
}
