/*
 * Sends any dialog button click to the host's handleDialogClick, whichever button was pressed.
 */
package app.account.kyc

import android.content.DialogInterface

class DismissClickListener(private val host: DepositTypeFrag) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        host.handleDialogClick()
    }
}
