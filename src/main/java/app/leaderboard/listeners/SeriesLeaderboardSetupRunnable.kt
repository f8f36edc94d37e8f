/*
 * Wires the series leaderboard view pager once it runs. It registers a page-change listener and
 * then jumps to the activity's categoryPosition. Both the listener and the initial jump set
 * loadOnCreate on the fragment at the selected index.
 */
package app.leaderboard.listeners

import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.game.ViewIds
import com.mellaria.main.dashboard.leaderboard.activity.SeriesLeaderboardAct

class SeriesLeaderboardSetupRunnable(private val activity: SeriesLeaderboardAct) : Runnable {


    override fun run() {
        activity.findViewById<ViewPager>(ViewIds.vp_leaderboard)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // The as? cast leaves pages that are not a BaseFragment untouched.
                override fun onPageSelected(position: Int) {
                    (activity.fragmentArrayList[position] as? BaseFragment)?.loadOnCreate = true
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })

        // The starting fragment is flagged directly as well, because selecting the page that is
        // already current fires no onPageSelected.
        activity.findViewById<ViewPager>(ViewIds.vp_leaderboard).currentItem = activity.categoryPosition
        (activity.fragmentArrayList[activity.categoryPosition] as? BaseFragment)?.loadOnCreate =
            true
    }
}
