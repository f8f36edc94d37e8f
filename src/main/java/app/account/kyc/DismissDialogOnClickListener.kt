/*
 * Shared dialog click handler that closes the dialog, whatever the button index.
 */
package app.account.kyc

import android.content.DialogInterface

object DismissDialogOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
