/*
 * Sets loadOnCreate on the fragment at the selected tab's position. Position 0 is skipped because
 * the upcoming fragment never had that flag turned off.
 */
package app.mymatches.ui

import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout

/**
 * Lazy loading listener for tabs
 */
class MyMatchesTabListener(private val fragment: MyMatchesFragment) :
    TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(selectedTab: TabLayout.Tab) {
        if (selectedTab.position != 0) {
            (fragment.fragList[selectedTab.position] as? BaseFragment)?.loadOnCreate = true
        }
    }
}
