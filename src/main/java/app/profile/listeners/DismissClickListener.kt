/*
 * A shared dialog button handler that closes the dialog, whichever button was pressed.
 */
package app.profile.listeners

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
