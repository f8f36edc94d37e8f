/*
 * Opens the linked-wallet picker over the withdraw screen and hands the chosen wallet to the
 * fragment's onAddressSelected. linkedWallets must already hold a list, because it is
 * force-unwrapped.
 */
package app.dashboard.crypto

import android.view.View
import com.abilitygames.elevenwicktes.R

class OpenWalletPickerClickListener(private val fragment: WithdrawCryptoFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val wallets = fragment.viewModel.linkedWallets.value
        val dialog = WalletPickerDialogFragment(wallets!!, fragment::onAddressSelected,
            fragment.getString(R.string.select_wallet_address))
        dialog.show(fragment.childFragmentManager, "")
    }

}
