/*
 * Click listener that dismisses the given WalletPickerSheet.
 */
package app.dashboard.crypto

import android.view.View

class DismissClickListener(private val dialog: WalletPickerSheet) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }

}
