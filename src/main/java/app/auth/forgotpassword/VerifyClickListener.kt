/*
 * Handles taps on the OTP screen's verify button. It hides the keyboard, validates the OTP field,
 * shows progress and asks the fragment's LoginPresenter to verify the code. The result comes back
 * through OtpVerifyFragment's LoginView callbacks, and the fields it reads are set in that
 * fragment's loadData, so loadData must have run first.
 */
package app.auth.forgotpassword

import android.view.View
import app.util.AppHelpers
import app.base.BaseAct
import kotlinx.android.synthetic.main.frag_otp_verification.*

class VerifyClickListener(private val fragment : OtpVerifyFragment) : View.OnClickListener{
    override fun onClick(v: View) {
        // The keyboard is hidden before validation.
        fragment.activity?.let { AppHelpers.hideKeyboard(it) }
        with(fragment.edt_verification_frg_otp){
            // Nothing is sent if the OTP fails validation. validate is given the host activity,
            // which must be a BaseAct.
            if(validate(fragment.activity as BaseAct)) {
                fragment.showProgressDialog()
                // The purpose string depends only on isChangeFlow: "change" in the change flow,
                // "login" otherwise.
                if (fragment.isChangeFlow) {
                    if (fragment.isEmailChanged)
                        fragment.loginModel.verifyOtp(
                                getInputText(), fragment.emailOrMobile,
                                "change"
                        )
                    else
                        fragment.loginModel.verifyOtp(
                                getInputText(), fragment.emailOrMobile,
                                "change"
                        )

                } else {
                    fragment.loginModel.verifyOtp(
                            getInputText(),
                            fragment.emailOrMobile, "login"
                    )

                }
            }
        }
    }
}
