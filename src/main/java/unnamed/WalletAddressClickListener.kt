/*
 * Handles clicks on the wallet address list for a WalletAddressFragment target. Action 1 opens the
 * add-address screen through the host WalletAddressAct, action 0 runs the activity's back
 * handling, and any other value throws on click.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.mellaria.main.dashboard.profile.crypto.WalletAddressAct
import app.dashboard.crypto.AddWalletAddressFragment
import app.dashboard.crypto.WalletAddressFragment

class WalletAddressClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // The host activity is cast directly, so the fragment must be attached to a
            // WalletAddressAct or this click throws.
            ACTION_ADD_ADDRESS_FRAGMENT -> {
                ((target as WalletAddressFragment).activity as WalletAddressAct).showFragment(
                    AddWalletAddressFragment(),
                    addToBackStack = true,
                    replace = true,
                    animate = true,
                    bundle = Bundle()
                )
            }
            ACTION_BACK -> (target as WalletAddressFragment).activity?.onBackPressed()
            else -> throw NullPointerException()
        }
    }

    companion object {
        private const val ACTION_BACK = 0
        private const val ACTION_ADD_ADDRESS_FRAGMENT = 1
    }
}
