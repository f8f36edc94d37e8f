/*
 * Handles taps in the wallet picker: a tap on the row layout passes that wallet to the sheet's
 * callback and closes the sheet, and any other view is ignored.
 */
package app.dashboard.crypto

import android.view.View
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.crypto.Wallet

class WalletClickHandler(private val sheet: WalletPickerSheet) : Function3<View, Wallet, Int, Unit> {
    override fun invoke(view: View, any: Wallet, i: Int) {
        when (view.id) {
            R.id.item_layout -> {
                sheet.onItemSelected(any)
                sheet.dismiss()
            }
        }
    }
}
