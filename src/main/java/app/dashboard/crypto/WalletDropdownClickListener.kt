/*
 * Opens the wallet-type selector. When the cached list is null or empty, it first fetches the
 * types and opens the selector once the result is observed, because showWalletSelector
 * force-unwraps that list.
 */
package app.dashboard.crypto

import android.view.View
import androidx.lifecycle.Observer

class WalletDropdownClickListener(private val fragment: AddWalletAddressFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val wallets = fragment.viewModel.wallets.value
        if (wallets.isNullOrEmpty()) {
            fragment.viewModel.getCryptoTypes().observe(fragment.viewLifecycleOwner, Observer {
                fragment.showWalletSelector()
            })
        } else {
            fragment.showWalletSelector()
        }
    }

}
