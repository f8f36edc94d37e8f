/*
 * Keeps the detail screen's view pager in step with its tab bar: selecting a tab moves the pager
 * to that page and sets loadOnCreate on the fragment at the same index.
 */
package app.leaderboard.listeners

import app.base.BaseFragment
import app.game.ViewIds
import com.mellaria.helper.custom.CustomViewPager
import com.mellaria.main.dashboard.leaderboard.activity.LeaderboardDetailAct
import com.google.android.material.tabs.TabLayout

class LeaderboardDetailTabListener(private val activity: LeaderboardDetailAct) : TabLayout.OnTabSelectedListener {


    /**
     * A null tab falls back to index 0, and the cast throws if that fragment is not a
     * BaseFragment.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        (activity.findViewById<CustomViewPager>(ViewIds.vp_leaderboard_detail)).currentItem = tab?.position ?: 0
        (activity.fragmentArrayList[tab?.position ?: 0] as BaseFragment).loadOnCreate = true
    }


    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
