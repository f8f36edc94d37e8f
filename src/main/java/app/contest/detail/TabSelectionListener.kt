package app.contest.detail

import androidx.fragment.app.Fragment
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout

/**
 * Turns on load-on-create for the selected page so deferred pages fetch their data.
 */
internal class TabSelectionListener(private val fragments: ArrayList<Fragment>) : TabLayout.c<TabLayout.f> {
    override fun a(tab: TabLayout.f) {
    }

    override fun b(tab: TabLayout.f) {
    }

    override fun c(selectedTab: TabLayout.f) {
        // Page zero already loads on creation, so it is skipped.
        if (selectedTab.d != 0) {
            (fragments[selectedTab.d] as? BaseFragment)?.setLoadOnCreate(true)
        }
    }
}
