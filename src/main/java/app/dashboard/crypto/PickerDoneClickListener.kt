/*
 * Dismisses the WalletPickerDialogFragment without making a selection.
 */
package app.dashboard.crypto

import android.view.View

class PickerDoneClickListener(private val dialog: WalletPickerDialogFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }

}
