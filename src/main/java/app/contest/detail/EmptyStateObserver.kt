/*
 * Shows or hides the no-data placeholder from the item count of the point-system list. Only
 * onChanged is overridden, so only a full data-set change refreshes it.
 */
package app.contest.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds

internal class EmptyStateObserver(private val owner: PointSystemFragment2) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        // A missing adapter counts as zero items, so the placeholder shows.
        if ((owner.requireView().findViewById<RecyclerView>(ViewIds.rv_point_system).adapter?.itemCount ?: 0) > 0) {
            owner.requireView().findViewById<View>(ViewIds.frg_no_data).visibility = View.GONE
        } else {
            owner.requireView().findViewById<View>(ViewIds.frg_no_data).visibility = View.VISIBLE
        }
    }
}
