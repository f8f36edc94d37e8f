/*
 * Shows the apply button only while the promocode field has text, checking again after every edit.
 */
package app.account.kyc

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.game.ViewIds

class PromocodeTextWatcher(private val dialog: PromocodeDialog) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Reads the current field text from the dialog's view instead of the Editable passed in.
        if (dialog.requireView().findViewById<AppCompatEditText>(ViewIds.edt_promo_code).text.toString().isEmpty()) {
            dialog.requireView().findViewById<TextView>(ViewIds.btn_apply).visibility = View.GONE
        } else {
            dialog.requireView().findViewById<TextView>(ViewIds.btn_apply).visibility = View.VISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }


}
