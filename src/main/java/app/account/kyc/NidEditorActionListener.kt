/*
 * Moves focus to the bank branch name field of the given AddBankDetailsFragment when the
 * keyboard's Next action fires, and consumes only that action.
 */
package app.account.kyc

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.game.ViewIds
import com.mellaria.helper.EditTextLayout

class NidEditorActionListener(private val fragment: AddBankDetailsFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.requireView().findViewById<EditTextLayout>(ViewIds.edt_bank_detail_bank_branch_name).editText.requestFocus()
            return true
        }
        return false
    }
}
