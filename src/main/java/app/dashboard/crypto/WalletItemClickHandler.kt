/*
 * Row callback for the linked-wallet picker. A tap on item_layout passes the wallet to
 * onItemSelected and closes the sheet; taps on other views are ignored.
 */
package app.dashboard.crypto

import android.view.View
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.crypto.MyLinkedWallet

class WalletItemClickHandler(private val dialog: WalletPickerDialogFragment) : (View, MyLinkedWallet, Int) -> Unit {

    override fun invoke(view: View, item: MyLinkedWallet, position: Int) {
        if (view.id == R.id.item_layout) {
            dialog.onItemSelected(item)
            dialog.dismiss()
        }
    }

}
