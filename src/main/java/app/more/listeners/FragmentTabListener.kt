/*
 * Sets loadOnCreate on the BaseFragment whose index matches a newly selected tab. Tab 0 is
 * skipped, and reselecting or leaving a tab does nothing.
 */
package app.more.listeners

import androidx.fragment.app.Fragment
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout

class FragmentTabListener(private val fragmentsList: ArrayList<Fragment>) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(selectedTab: TabLayout.Tab) {
        if (selectedTab.position == 0) return
        (fragmentsList[selectedTab.position] as? BaseFragment)?.loadOnCreate = true
    }

    override fun onTabReselected(p0: TabLayout.Tab) {


    }

    override fun onTabUnselected(p0: TabLayout.Tab) {

    }
}
