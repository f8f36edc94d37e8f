/*
 * Keeps the home banner area in step with the banner pager's adapter. When the adapter reports a
 * data change, the banner container is hidden if the pager has no pages, and the indicator tabs
 * are rebuilt from scratch. Each rebuild adds one tab per page minus two.
 */
package app.contest.detail

import android.database.DataSetObserver
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.game.ViewIds
import com.google.android.material.tabs.TabLayout

internal class HomeBannerObserver(val host:HomeFragment) : DataSetObserver() {

    override fun onChanged() {
        super.onChanged()
        (host.getCachedView(ViewIds.rl_banner_vw) as ConstraintLayout?)?.visibility = if ((host.getCachedView(ViewIds.vp_home_banner) as ViewPager).adapter?.count == 0) View.GONE else View.VISIBLE
        (host.getCachedView(ViewIds.tab_home_banner_indicator) as TabLayout?)?.removeAllTabs()
        (0 until (((host.getCachedView(ViewIds.vp_home_banner) as ViewPager?)?.adapter?.count?:0) - 2)).forEach { _ ->
            (host.getCachedView(ViewIds.tab_home_banner_indicator) as TabLayout?)?.addTab((host.getCachedView(ViewIds.tab_home_banner_indicator) as TabLayout).newTab(), ((host.getCachedView(ViewIds.tab_home_banner_indicator) as TabLayout?)?.tabCount ?: 0) == 0)
        }
    }

}
