/*
 * Binds one point-system row: the name and points when present, plus a minimum-value label shown
 * only for rows with a minimumValue.
 */
package app.contest.detail

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem

object PointSystemItemRenderer : (RecyclerView.ViewHolder, Int, PointSystem) -> Unit {
    override fun invoke(viewHolder: RecyclerView.ViewHolder, position: Int, system: PointSystem) {
        // A null displayName or displayPoint leaves the view's current text unchanged.
        system.displayName?.let { viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_attr_name).text = it }
        system.displayPoint?.let { viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_point).text = it }
        // Hidden first so that a recycled row which showed a minimum does not keep it when this
        // item has none.
        viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_minimum).visibility = View.GONE
        system.minimumValue?.let {
            viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_minimum).text = it
            viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_minimum).visibility = View.VISIBLE
        }
    }
}
