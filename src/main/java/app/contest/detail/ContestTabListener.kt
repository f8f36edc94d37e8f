/*
 * Handles tab events on the contest detail screen by looking up the fragment at the tab's index in
 * the host's contestFragments list, so that list must follow the tab order. Reselecting a tab
 * scrolls that fragment's list back to the top. Selecting any tab after the first sets
 * loadOnCreate on its fragment when it is a BaseFragment.
 */
package app.contest.detail

import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.contest.create.PlayerStatsFragment
import app.game.ViewIds
import com.google.android.material.tabs.TabLayout

class ContestTabListener(private val host: ContestDetailFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    /**
     * Each branch casts with as? and swallows exceptions, so a list view that is missing or is not
     * a RecyclerView just stays where it is.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        val fragment = host.contestFragments!![tab.position]
        when (fragment) {
            is LeaderboardFragment -> {
                try {
                    (fragment.getCachedView(ViewIds.rv_leaderboard) as? RecyclerView)?.scrollToPosition(0)
                } catch (ex: Exception) {
                }
            }
            is PrizeBreakupFragment -> {
                try {
                    (fragment.findViewCached(ViewIds.rv_prize_breakup) as? RecyclerView)?.scrollToPosition(0)
                } catch (ex: Exception) {
                }
            }
            is PlayerStatsFragment -> {
                try {
                    (fragment.findChildView(ViewIds.rv_player_stats) as? RecyclerView)?.scrollToPosition(0)
                } catch (ex: Exception) {
                }
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position != 0) {
            (host.contestFragments!![tab.position] as? BaseFragment)?.loadOnCreate = true
        }
    }
}
