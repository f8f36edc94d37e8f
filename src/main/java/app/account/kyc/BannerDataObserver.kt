/*
 * Keeps the home banner section in step with its pager's adapter. When the data changes, it hides
 * the section if the adapter is empty and rebuilds the indicator tabs.
 */
package app.account.kyc

import android.database.DataSetObserver
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.game.ViewIds
import com.google.android.material.tabs.TabLayout

class BannerDataObserver (private val host: DepositFragment) : DataSetObserver() {
    override fun onChanged() {
        super.onChanged()
        host.requireView().findViewById<ConstraintLayout>(ViewIds.rl_banner_vw).visibility =
            when (host.requireView().findViewById<ViewPager>(ViewIds.vp_home_banner).adapter?.count) {
                // A null adapter gives a null count, which falls to else and leaves the section
                // visible.
                0 -> View.GONE
                else -> View.VISIBLE
            }
        host.requireView().findViewById<TabLayout>(ViewIds.tab_home_banner_indicator).removeAllTabs()
        // The indicator gets two tabs fewer than the adapter count: 5 pages give 3 tabs, and 2 or
        // fewer pages give none.
        for (i in 0 until (host.requireView().findViewById<ViewPager>(ViewIds.vp_home_banner).adapter?.count
            ?: 0) - 2) {
            host.requireView().findViewById<TabLayout>(ViewIds.tab_home_banner_indicator)
                .addTab(host.requireView().findViewById<TabLayout>(ViewIds.tab_home_banner_indicator).newTab())
        }
    }
}
