/*
 * Keeps the save button enabled only while the address field contains non-whitespace text,
 * rechecking after every edit.
 */
package app.dashboard.crypto

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.game.ViewIds
import com.google.android.material.textfield.TextInputEditText

class WalletAddressTextWatcher(private val fragment: AddWalletAddressFragment) : TextWatcher {


    override fun afterTextChanged(s: Editable?) {
        // Reads the field through the view rather than through s. An address made only of spaces
        // counts as empty, which matches the trim applied on save.
        fragment.requireView().findViewById<TextView>(ViewIds.btn_save).isEnabled =
            !fragment.requireView().findViewById<TextInputEditText>(ViewIds.edt_wallet_address).text.toString().isBlank()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
