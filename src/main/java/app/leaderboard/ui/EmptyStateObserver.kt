/*
 * Re-runs the prize fragment's single-row layout check whenever adapter data changes.
 */
package app.leaderboard.ui

import androidx.recyclerview.widget.RecyclerView

class EmptyStateObserver(private val owner: PrizeBreakupFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        owner.refreshRows()
    }
}
