/*
 * On Next, picks the following field's id from the target's type and index, then focuses that
 * EditTextLayout's inner EditText.
 */
package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.game.ViewIds
import app.signup.password.SignUpFragment
import com.abilitygames.elevenwicktes.R
import com.mellaria.helper.EditTextLayout

/**
 * The keyboard's Next action on a sign-up field moves the focus to the following field: on
 * SignUpFragment 0 user name -> e-mail, 1 e-mail -> mobile, 2 mobile -> referral code; on
 * ConfirmPasswordFragment 0 OTP -> password, 1 password -> confirm password.
 */
class EditorActionListener(private val index: Int, private val target: Any) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions return false, so the editor's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_NEXT) return false
        // Any target other than SignUpFragment takes the else branch, where index 0 leads to the
        // password field and any other index to the confirm field.
        val next = when (target) {
            is SignUpFragment -> when (index) {
                0 -> ViewIds.edt_sign_up_email
                1 -> ViewIds.edt_sign_up_mobile
                else -> ViewIds.edt_sign_up_referral_code
            }
            else -> if (index == 0) R.id.edt_confirm_pass_password else R.id.edt_confirm_pass_confirm_password
        }
        (target as androidx.fragment.app.Fragment).requireView().findViewById<EditTextLayout>(next).editText.requestFocus()
        // Returning true consumes the action, so the default Next focus move does not also happen.
        return true
    }
}
