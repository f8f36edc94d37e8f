package app.mymatches.ui

import app.base.BaseFrag
import com.google.android.material.tabs.TabLayout

/**
 * Lazy loading listener for tabs
 */
class MyMatchesTabListener(private val fragment: MyMatchesFragment) :
    TabLayout.c<TabLayout.f> {
    override fun a(tab: TabLayout.f) {
    }

    override fun b(tab: TabLayout.f) {
    }

    /**
     * The first tab loads eagerly; choosing any later tab marks its fragment to load when created.
     */
    override fun c(selectedTab: TabLayout.f) {
        // The tab position is used as the index into fragList, so tab order must match the list
        // order.
        if (selectedTab.d != 0) {
            (fragment.fragList[selectedTab.d] as? BaseFrag)?.loadOnCreate = true
        }
    }
}
