/*
 * Passes the dialog's current selectedId to its listener and then dismisses the dialog; the id is
 * -1 if no row was picked.
 */
package app.game.picker

import android.view.View

class ConfirmClickListener(private val dialog: ItemPickerDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.onItemChooseListener.onItemChosen(dialog.selectedId)
        dialog.dismiss()
    }
}
