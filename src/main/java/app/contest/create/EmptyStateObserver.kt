/*
 * On each full adapter change, hides the no-data view when the stats list has items and shows it
 * otherwise.
 */
package app.contest.create

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds

class EmptyStateObserver(private val fragment: PlayerSeasonInfoFragment) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        val rvContests = fragment.requireView().findViewById<RecyclerView>(ViewIds.rv_player_stats)
        // Elvis binds tighter than the comparison, so a missing adapter counts as zero items and
        // the flag is true only when items exist.
        val isManagerEmpty = rvContests?.adapter?.itemCount ?: 0 > 0
        if (isManagerEmpty) {
            fragment.requireView().findViewById<View>(ViewIds.frg_no_data).visibility = View.GONE
        } else {
            fragment.requireView().findViewById<View>(ViewIds.frg_no_data).visibility = View.VISIBLE
        }
    }
}
