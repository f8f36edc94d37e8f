/*
 * Handles page selection in the home match-list pager. Each selection expands the app bar and
 * flags pages after the first to load on create. It then sets the host's toolbar scroll flags on
 * or off, depending on whether the selected page is a MatchListFragment. A selected
 * MatchListFragment is also scrolled back to its top.
 */
package app.contest.detail

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.TitledFragmentAdapter
import app.game.ViewIds
import com.google.android.material.appbar.AppBarLayout

internal class HomeTabPageListener(val host:HomeFragment, val fragments:ArrayList<Fragment>) : ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        (host.getCachedView(ViewIds.appBarLayout) as AppBarLayout).setExpanded(true)
        // Position 0 is never flagged, and a page that is not a BaseFragment is skipped by the
        // safe cast.
        if (position != 0) {
            (fragments[position] as? BaseFragment)?.loadOnCreate = true
        }
        (host.getCachedView(ViewIds.vp_home_match_list) as ViewPager?)?.adapter?.let {
            // The page is taken from the pager's adapter, not from the fragments list, so the
            // adapter must be a TitledFragmentAdapter or this cast throws.
            val fragment = (it as TitledFragmentAdapter).getItem(position)
            when (fragment) {
                is MatchListFragment -> {
                    fragment.scrollListToTop()
                    host.setToolbarScrollFlags(true)
                }
                else -> {
                    host.setToolbarScrollFlags(false)
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

}
