/*
 * Handles row taps: only clicks on item_layout take effect, storing the item's id as the
 * selection, rebinding rows, notifying the listener and dismissing the dialog.
 */
package app.game.picker

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R

class PickerRowClickHandler(private val dialog: ItemPickerDialog) : (View, PickerItem, Int) -> Unit {
    override fun invoke(view: View, data: PickerItem, pos: Int) {
        when(view.id) {
            R.id.item_layout -> {
                // The !! throws if this item has a null itemId.
                dialog.selectedId = data.itemId!!
                dialog.requireView().findViewById<RecyclerView>(ViewIds.item_list).adapter?.notifyDataSetChanged()
                dialog.onItemChooseListener.onItemChosen(dialog.selectedId)
                dialog.dismiss()
            }
        }
    }
}
