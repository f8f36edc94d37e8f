/*
 * Handles a click on the forgot-password submit button. It hides the keyboard, picks the email or
 * mobile field by the fragment's isViaEmail, and validates it. It then shows progress and signs in
 * through the fragment's loader. On success the OTP request is sent with the value the sign-in
 * passes to its callback. On failure both progress indicators are hidden and the error message is
 * shown.
 */
package app.auth.forgotpassword

import android.view.View
import app.game.ViewIds
import app.base.BaseAct
import app.util.AppHelpers
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.dashboard.profile.activity.ChangeEmailMobileAct

class ForgotPasswordSubmitListener(
        private val fragment : ForgotPasswordFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The keyboard is also hidden when the email/SMS toggle changes.
        fragment.activity?.let { AppHelpers.hideKeyboard(it) }
        val edtMobileEmail : EditTextLayout? = if (fragment.isViaEmail) {
            fragment.requireView().findViewById(ViewIds.edt_forgot_password_email)
        } else {
            fragment.requireView().findViewById(ViewIds.edt_forgot_password_mobile)
        }

        // An invalid input returns before showProgress, so there is no progress to undo.
        if (!edtMobileEmail!!.validate(fragment.activity as BaseAct))
            return

        val emailOrMobile = edtMobileEmail.getInputText()
        (fragment.activity as BaseAct).showProgress()
        // The OTP route depends on the mode. Profile mode calls ChangeEmailMobileAct.sendEmailOtp
        // or sendMobileOtp, chosen by isEmailChange. Otherwise the presenter's requestOtp is
        // called with purpose "forgot".
        fragment.loader.signIn({
            if (fragment.isFromProfile ) {
                if (fragment.isEmailChange)
                    (fragment.activity as ChangeEmailMobileAct).sendEmailOtp(emailOrMobile, it)
                else
                    (fragment.activity as ChangeEmailMobileAct).sendMobileOtp(emailOrMobile, it)
            }
            else
                fragment.forgotPasswordModel.requestOtp(emailOrMobile, "forgot", it, ForgotPasswordFragment::class.java)
        }, {
            // This mirrors ForgotPasswordFragment.onError by clearing both progress indicators
            // before showing the message.
            fragment.dismissProgressDialog()
            (fragment.activity as BaseAct).hideProgress()
            fragment.showErrorMessage(it)
        })
    }
}
