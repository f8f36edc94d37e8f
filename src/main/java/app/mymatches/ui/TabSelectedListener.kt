/*
 * Turns on loading for the pager page whose tab the user selects, using the tab position as an
 * index into fragments.
 */
package app.mymatches.ui

import androidx.fragment.app.Fragment
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList

class TabSelectedListener(val fragments: ArrayList<Fragment>): TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
    override fun onTabReselected(p0: TabLayout.Tab) {

    }

    override fun onTabSelected(selectedTab: TabLayout.Tab) {
        // The first page was already enabled by setupTabs.
        if(selectedTab.position != 0){
            (fragments[selectedTab.position]as? BaseFragment)?.loadOnCreate = true
        }
    }

    override fun onTabUnselected(p0: TabLayout.Tab) {

    }

}
