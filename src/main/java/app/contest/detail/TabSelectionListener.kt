/*
 * Marks a tab's fragment for loading once that tab is selected. Reselect and unselect do nothing.
 */
package app.contest.detail

import androidx.fragment.app.Fragment
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(private val fragments: ArrayList<Fragment>) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(selectedTab: TabLayout.Tab) {
        // Position 0 is skipped. The fragment is found by tab position, and entries that are not a
        // BaseFragment are passed over by the as? cast.
        if (selectedTab.position != 0) {
            (fragments[selectedTab.position] as? BaseFragment)?.loadOnCreate = true
        }
    }
}
