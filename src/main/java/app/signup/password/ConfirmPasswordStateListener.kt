/*
 * Listens to the confirm-password field of ConfirmPasswordFragment. On each validation change, it
 * shows the success icon only when both password texts match exactly, so "abc" against "ABC" shows
 * none. It then applies the fragment's three-field rule to the submit button.
 */
package app.signup.password

import android.widget.TextView
import com.abilitygames.elevenwicktes.R
import com.mellaria.helper.EditTextLayout

class ConfirmPasswordStateListener(val fragment: ConfirmPasswordFragment) :
    EditTextLayout.StateChangedListener {

    /**
     * Callback invoked when validation state changes for [EditTextLayout] used for entering password
     */
    override fun onStateChanged(isValid: Boolean) {

        // Compares against the password field's current text. Editing only the password field does
        // not refresh this icon, because that field reports to the fragment instead.
        fragment.requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_confirm_password)
            .setSuccessIcon(
                fragment.requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_confirm_password)
                    .getInputText()
                    .equals(
                        fragment.requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_password)
                            .getInputText(),
                        ignoreCase = false
                    )
            )

        fragment.requireView().findViewById<TextView>(R.id.btn_get_started).isEnabled =
            fragment.requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_otp).isValid() && fragment.requireView()
                .findViewById<EditTextLayout>(
                    R.id.edt_confirm_pass_password
                ).isValid() && fragment.requireView()
                .findViewById<EditTextLayout>(R.id.edt_confirm_pass_confirm_password).isValid()
    }

    override fun onStateCleared() {
        // do nothing
    }

}
