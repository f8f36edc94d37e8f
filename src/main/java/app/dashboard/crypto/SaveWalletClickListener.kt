/*
 * Handles a save tap on the add-address screen. It checks that a wallet type was chosen, then
 * submits the trimmed address together with that wallet's id. When the response carries data, it
 * shows the message and leaves the screen with RESULT_OK.
 */
package app.dashboard.crypto

import android.app.Activity
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.game.ViewIds
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.google.android.material.textfield.TextInputEditText

class SaveWalletClickListener(private val fragment: AddWalletAddressFragment) : View.OnClickListener {


    override fun onClick(v: View?) {
        fragment.activity?.let { AppHelpers.hideKeyboard(it) }
        if (fragment.selectedWallet == null) {
            fragment.showErrorMessage(fragment.getString(R.string.select_wallet))
            return
        }
        val address = fragment.requireView().findViewById<TextInputEditText>(ViewIds.edt_wallet_address).text.toString().trim()
        val viewModel = fragment.viewModel
        // Each tap builds a new liveData block, which starts its own addNewWalletAddress call when
        // observed. A response with null data leaves the screen open with no message from this
        // listener.
        liveData { addNewWalletAddress(viewModel, fragment.selectedWallet?.id ?: "", address) }.observe(fragment.viewLifecycleOwner, Observer {
            it?.let { res ->
                if (res.data != null) {
                    fragment.showNeutralMessage(res.message ?: "")
                    fragment.activity?.apply {
                        setResult(Activity.RESULT_OK)
                        onBackPressed()
                    }
                }
            }
        })

    }

}
