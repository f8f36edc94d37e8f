package app.auth.forgotpassword

import android.view.View
import a2.i.n.d
import app.base.BaseAct
import kotlinx.android.synthetic.main.frag_otp_verification.*

class VerifyClickListener(private val fragment : OtpVerifyFragment) : View.OnClickListener{
    override fun onClick(v: View) {
        // d.p0 runs with the activity before validation, the same step resend takes before its
        // request.
        fragment.activity?.let { d.p0(it) }
        with(fragment.edt_verification_frg_otp){
            if(validate(fragment.activity as BaseAct)) {
                fragment.showProgressDialog()
                // Both change-flow branches send the same request with type "change"; only a
                // non-change flow uses "login".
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
                    // The type string sets how the OTP is checked, and onEmailVerified reads
                    // isChangeFlow to decide what happens next.
                    fragment.loginModel.verifyOtp(
                            getInputText(),
                            fragment.emailOrMobile, "login"
                    )

                }
            }
        }
    }
}
