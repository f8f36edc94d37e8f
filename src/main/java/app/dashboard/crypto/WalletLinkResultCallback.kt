/*
 * Dialog action that finishes the withdraw screen's activity with RESULT_OK.
 */
package app.dashboard.crypto

import android.app.Activity
import app.base.DialogParams

class WalletLinkResultCallback(private val fragment: WithdrawCryptoFragment) : DialogParams.ActionListener {

    override fun onAction() {
        fragment.activity?.setResult(Activity.RESULT_OK)
        fragment.activity?.finish()
    }

}
