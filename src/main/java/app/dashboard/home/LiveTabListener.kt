/*
 * Tab listener for LiveMatchesAct that keeps the view pager on the selected tab's page.
 * Reselecting a tab scrolls that page's match list back to the top.
 */
package app.dashboard.home

import app.game.ViewIds
import com.mellaria.helper.custom.CustomViewPager
import com.mellaria.main.dashboard.LiveMatchesAct
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.frag_match_list.*

class LiveTabListener(
    val activity: LiveMatchesAct
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tabs: TabLayout.Tab?) {
        val fragments = activity.fragmentArrayList
        // A null tab counts as position 0. The size check keeps the index inside
        // fragmentArrayList, and pages that are not MatchListFragment are left alone.
        if (fragments.size > tabs?.position ?: 0) {
            (fragments[tabs?.position ?: 0] as? MatchListFragment)?.rv_match_list?.scrollToPosition(0)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        activity.findViewById<CustomViewPager>(ViewIds.vp_main).currentItem = tab?.position ?: 0
    }

    override fun onTabUnselected(tabs: TabLayout.Tab?) {

    }
}
