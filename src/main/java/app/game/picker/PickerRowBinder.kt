/*
 * Binds one picker row by setting its title and colouring it as selected when the row's itemId
 * equals the dialog's selectedId. Text and colour are read from dialog.dataList[pos], not from the
 * item passed in.
 */
package app.game.picker

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import androidx.core.content.ContextCompat

class PickerRowBinder(private val dialog: ItemPickerDialog) : (RecyclerView.ViewHolder, Int, PickerItem) -> Unit{
    override fun invoke(viewHolder: RecyclerView.ViewHolder, pos: Int, s: PickerItem) {
        viewHolder.itemView.findViewById<TextView>(ViewIds.title).text =
            dialog.dataList[pos].itemTitle

        // The colour depends on the dialog's current selectedId, so rows only change colour when
        // they are rebound, as after notifyDataSetChanged.
        viewHolder.itemView.findViewById<TextView>(ViewIds.title).setTextColor(
            ContextCompat.getColor(viewHolder.itemView.context,
                if (dialog.dataList[pos].itemId == dialog.selectedId) R.color.item_selected_color else R.color.item_unselected_color
            )
        )
    }
}
