/*
 * Shared dialog click listener that closes the dialog for any button pressed.
 */
package app.wickets.ui

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
