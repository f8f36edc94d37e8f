/*
 * Reacts to page selection in the banner pager: it moves the indicator to the matching tab and
 * restarts the host's bannerTimer.
 */
package app.contest.detail

import androidx.viewpager.widget.ViewPager
import app.game.ViewIds
import com.google.android.material.tabs.TabLayout

internal class HomeBannerPageListener(val host:HomeFragment) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        (host.getCachedView(ViewIds.tab_home_banner_indicator) as TabLayout).getTabAt(position - 1)?.select()
        // The timer is cancelled before it is started, so each page change begins a fresh
        // countdown.
        host.bannerTimer.cancel()
        host.bannerTimer.start()
    }

}
