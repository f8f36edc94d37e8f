/*
 * Routes a click by kind: 0 opens the login screen; any other kind hands the clicked view to the
 * fragment's applySortSelection.
 */
package app.contest.create

import android.view.View
import com.mellaria.main.dashboard.InnerLoginAct

/**
 * Clicks on the player-stats screen: kind 0 is the login button of the logged-out layout, kinds 1-5
 * are the sort columns (points, selected by, C, VC, 12th man), which re-sort the list by that column.
 */
class SortClickListener(private val kind: Int, private val fragment: PlayerStatsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) fragment.startActivityWithAnim(InnerLoginAct::class.java) else fragment.applySortSelection(view)
    }
}
