/*
 * Passes the adapter's onChanged notification to PrizeBreakupFragment.onAdapterChanged along with
 * its fragment.
 */
package app.contest.detail

import androidx.recyclerview.widget.RecyclerView

class PointSystemObserver(val fragment: PrizeBreakupFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        PrizeBreakupFragment.onAdapterChanged(fragment)
    }
}
