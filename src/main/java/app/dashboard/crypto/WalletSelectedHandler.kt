/*
 * Receives the wallet type chosen in the selector. A non-null choice becomes the fragment's
 * selectedWallet and its type is shown; null leaves both unchanged.
 */
package app.dashboard.crypto

import android.widget.TextView
import app.game.ViewIds
import com.mellaria.api.model.crypto.Wallet

class WalletSelectedHandler(private val fragment: AddWalletAddressFragment) : (Wallet?) -> Unit {

    override fun invoke(item: Wallet?) {
        if (item != null) {
            fragment.selectedWallet = item
            fragment.requireView().findViewById<TextView>(ViewIds.tv_wallet_name).text = item.type
        }
    }

}
