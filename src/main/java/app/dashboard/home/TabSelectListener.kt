/*
 * Keeps the host's pager and live-match button in step with the tab row. Selecting a tab moves the
 * pager and refreshes the button. For any tab except Home, it also marks that tab's fragment to
 * load on creation.
 */
package app.dashboard.home

import com.mellaria.helper.custom.CustomViewPager
import com.google.android.material.tabs.TabLayout
import app.game.ViewIds

class TabSelectListener(private val host: HomeContainerFrag) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(selectedTab: TabLayout.Tab) {
        with(host) {
            view?.findViewById<CustomViewPager>(ViewIds.vp_main)?.currentItem = selectedTab.position
            updateLiveMatchButton()
            if (selectedTab.position != 0)
                tabItems[selectedTab.position].first.loadOnCreate = true
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
