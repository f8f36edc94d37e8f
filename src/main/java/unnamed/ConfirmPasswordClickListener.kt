/*
 * Handles clicks on the password confirmation screen, with the integer action choosing what to do
 * with the ConfirmPasswordFragment passed as target. Action 0 validates the OTP and password
 * fields, checks that the confirmation matches, fills the shared sign-up request and starts OTP
 * verification. Action 1 retries registration, and any other code throws NullPointerException.
 */
package unnamed

import app.util.AppHelpers
import android.provider.Settings
import android.view.View
import app.base.BaseAct
import app.signup.password.ConfirmPasswordFragment
import com.abilitygames.elevenwicktes.R
import com.mellaria.helper.EditTextLayout

class ConfirmPasswordClickListener(private val action : Int, private val target : Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> with(target as ConfirmPasswordFragment) {
                activity?.let { AppHelpers.hideKeyboard(it) }
                // The OTP field is validated before the password field, and the first failed
                // validate ends the click with nothing sent.
                if ((findCachedViewById(R.id.edt_confirm_pass_otp) as EditTextLayout).validate(activity as BaseAct)) {
                    if ((findCachedViewById(R.id.edt_confirm_pass_password) as EditTextLayout).validate(activity as BaseAct)) {
                        var doPasswordsMatch = true
                        // The raw input texts of the confirm and password fields are compared; on
                        // a mismatch an error message is shown and the handler returns before the
                        // request is touched.
                        if ((findCachedViewById(R.id.edt_confirm_pass_confirm_password) as EditTextLayout).getInputText() != (findCachedViewById(R.id.edt_confirm_pass_password) as EditTextLayout).getInputText()) {
                            showErrorMessage(getString(R.string.confirm_password_dont_match))
                            doPasswordsMatch = false
                        }
                        if (!doPasswordsMatch) return
                        reqUserSignUpModel.phoneCode = (findCachedViewById(R.id.edt_confirm_pass_otp) as EditTextLayout).getInputText()
                        reqUserSignUpModel.password = (findCachedViewById(R.id.edt_confirm_pass_password) as EditTextLayout).getInputText()
                        try {
                            // A failure reading ANDROID_ID is only logged, leaving deviceID as it
                            // was, so verification still goes ahead.
                            reqUserSignUpModel.deviceID = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
                        } catch (e: Exception) {
                            e.message?.let { AppHelpers.logError(it) }
                        }

                        // The progress dialog is shown before verifyOtp is called with the OTP
                        // text, the phone already stored on the request (asserted non-null), the
                        // purpose "register", the model and the fragment class.
                        showProgressDialog()
                        confirmPasswordModel.getRequestManager().verifyOtp(
                            (findCachedViewById(R.id.edt_confirm_pass_otp) as EditTextLayout).getInputText(),
                            reqUserSignUpModel.phone!!,
                            "register",
                            confirmPasswordModel,
                            ConfirmPasswordFragment::class.java
                        )
                    }
                }
            }
            1 -> {
                // Retry goes through a static-style call on the fragment class, with the target
                // passed in.
                ConfirmPasswordFragment.retryRegistration(target as ConfirmPasswordFragment)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
