/*
 * Moves the banner indicator to the selected page and restarts the host's banner timer on every
 * page change.
 */
package app.account.kyc

import androidx.viewpager.widget.ViewPager
import app.game.ViewIds
import com.google.android.material.tabs.TabLayout

class BannerPageChangeListener(private val host: DepositFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Page n selects tab n-1, so page 3 selects tab 2; getTabAt gives null for an index
        // outside the tabs, such as page 0, and nothing is selected.
        host.requireView().findViewById<TabLayout>(ViewIds.tab_home_banner_indicator).getTabAt(position - 1)?.select()
        // Cancelling before starting makes the countdown run afresh from the newly selected page.
        host.bannerTimer.cancel()
        host.bannerTimer.start()
    }
}
