/*
 * Click handler that only dismisses the dialog, whatever button was pressed.
 */
package app.account.kyc

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
