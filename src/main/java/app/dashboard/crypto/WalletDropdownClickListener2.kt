/*
 * Opens a WalletPickerSheet over the fragment's loaded wallets, or an empty list if none are
 * loaded, and shows the chosen wallet on that fragment.
 */
package app.dashboard.crypto

import android.view.View
import com.abilitygames.elevenwicktes.R

class WalletDropdownClickListener2(private val fragment: DepositCryptoFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        WalletPickerSheet(fragment.viewModel.wallets.value ?: arrayListOf(), { fragment.showWallet(it) },
            title = fragment.getString(R.string.select_wallet)).show(
            fragment.childFragmentManager, "")
    }

}
