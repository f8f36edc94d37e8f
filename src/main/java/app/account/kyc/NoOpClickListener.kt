/*
 * Dialog button listener that does nothing when clicked.
 */
package app.account.kyc

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
