/*
 * Toggles a filter row's selected state and mirrors it into the host's selectedCopy. It then
 * refreshes only that row, so FilterBinder redraws it from selectedCopy.
 */
package app.contest.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds

class FilterClickHandler(private val host: FilterDialogFragment) :
    (View, String, Int) -> Unit {
    override fun invoke(view: View, item: String, position: Int) {
        view.isSelected = !view.isSelected

        if (view.isSelected)
            host.selectedCopy.add(item)
        else
            host.selectedCopy.remove(item)

        (host.findViewCached(
            ViewIds.rv_filter
        ) as RecyclerView).adapter?.notifyItemRangeChanged(
            position, 1
        )
    }
}
