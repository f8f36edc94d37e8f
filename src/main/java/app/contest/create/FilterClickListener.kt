/*
 * Opens the filter dialog when clicked. The dialog is built on the first click and the same
 * instance is shown again after that. When filters are applied, its callback reloads the contests,
 * redraws the contest list and shows the filter dot only while at least one filter is selected.
 */
package app.contest.create

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.contest.detail.FilterDialogFragment
import app.game.ViewIds

class FilterClickListener(
    private val contestCallback: ContestCallback,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The dialog is built only once, so later clicks reuse the same FilterDialogFragment and
        // its listener.
        if (contestCallback.filterDialog == null) {
            contestCallback.filterDialog = FilterDialogFragment(
                contestCallback.filters, contestCallback.selectedFilters,
                object : FilterDialogFragment.FilterListener {
                    override fun onApply() {
                        contestCallback.reloadContests()
                        contestCallback.requireView().findViewById<RecyclerView>(ViewIds.rv_contests).adapter?.notifyDataSetChanged()
                        contestCallback.requireView().findViewById<View>(ViewIds.filter_dot).isVisible =
                            contestCallback.selectedFilters.isNotEmpty()
                    }
                })
        }
        // The tag passed to show is an empty string.
        contestCallback.filterDialog!!.show(contestCallback.childFragmentManager, "")
    }

}
