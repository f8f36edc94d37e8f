/*
 * Row callback that copies a linked wallet's walletId to the clipboard, labelled with the
 * wallet-address string, and confirms with a short toast.
 */
package app.dashboard.crypto

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.crypto.MyLinkedWallet

class CopyWalletAddressClickHandler(private val fragment: WalletAddressFragment) : (View, MyLinkedWallet, Int) -> Unit {

    override fun invoke(view: View, wallet: MyLinkedWallet, position: Int) {
        // Any exception is swallowed, including the one from a null fragment context. A failed
        // copy therefore shows no toast and no error.
        try {
            val clipboard = fragment.context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            ClipData.newPlainText(fragment.getString(R.string.wallet_address), wallet.walletId).also {
                clipboard.setPrimaryClip(it)
                Toast.makeText(fragment.context!!, R.string.copied_successfully, Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {
        }
    }

}
