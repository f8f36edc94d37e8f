/*
 * Reacts to leaderboard page selection. It enables on-create loading for the selected page and
 * scrolls that page to the top when it is a LeaderboardListFragment.
 */
package app.leaderboard.ui

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.TitledFragmentAdapter
import app.game.ViewIds

class TabPageChangeListener(
    private val fragment: SportsLeaderboardFragment,
    private val fragments: ArrayList<Fragment>
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

        // Page 0 is skipped because setupTabs already enabled its loading.
        if (position != 0) {
            (fragments[position] as? BaseFragment)?.loadOnCreate = true
        }
        // If the view has been destroyed this is null and the scroll step is skipped.
        fragment.view?.findViewById<ViewPager>(ViewIds.vp_sports_leaderboard)?.adapter?.let {

            (it as TitledFragmentAdapter).mFragmentList[position].let {

                (it as? LeaderboardListFragment)?.scrollToTop()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
