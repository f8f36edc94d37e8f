/*
 * Binds one filter row: it shows the label and marks the row selected when the host dialog's
 * selectedCopy holds it, so redrawn rows keep the pending choice.
 */
package app.contest.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds

class FilterBinder(private val host: FilterDialogFragment) :
    (RecyclerView.ViewHolder, Int, String) -> Unit {
    override fun invoke(viewHolder: RecyclerView.ViewHolder, position: Int, item: String) {
        viewHolder.itemView.findViewById<TextView>(ViewIds.tv_filter).text =
            item

        viewHolder.itemView.findViewById<TextView>(
            ViewIds.tv_filter
        ).isSelected = host.selectedCopy.contains(item)
    }
}
