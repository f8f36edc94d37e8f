/*
 * Enables pull-to-refresh on the contest list only while the app bar is fully expanded and the
 * user is logged in. It also writes the expanded state into the shared BooleanRef so the caller
 * can read it.
 */
package app.contest.create

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import app.game.ViewIds
import kotlin.jvm.internal.Ref

class AppBarOffsetListener(
    private val contestCallback: ContestCallback,private val isExpanded: Ref.BooleanRef
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Only an offset of exactly 0 counts as expanded; any partial collapse disables refresh.
        isExpanded.element = (verticalOffset == 0)
        contestCallback.requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_contest_list).isEnabled =
            isExpanded.element && contestCallback.dataService.isLoggedIn()
    }
}
