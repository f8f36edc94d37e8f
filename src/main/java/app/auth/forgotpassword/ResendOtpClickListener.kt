/*
 * Resends the OTP from OtpVerifyFragment. It shows progress and signs in through the fragment's
 * sessionModel. With the value the sign-in yields, it sends a new OTP to the fragment's
 * emailOrMobile. In the change flow this goes through ChangeEmailMobileAct, as email or mobile by
 * isEmailChanged. Otherwise it goes through loginModel with the fragment's sendOtpFrom.
 */
package app.auth.forgotpassword

import android.view.View
import app.base.BaseAct
import com.mellaria.main.dashboard.profile.activity.ChangeEmailMobileAct

class ResendOtpClickListener(private val fragment : OtpVerifyFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        (fragment.activity as BaseAct).showProgress()
        fragment.sessionModel.signIn({
            if (fragment.isChangeFlow){
                if (fragment.isEmailChanged)
                    (fragment.activity as ChangeEmailMobileAct).sendEmailOtp(fragment.emailOrMobile, it)
                else
                    (fragment.activity as ChangeEmailMobileAct).sendMobileOtp(fragment.emailOrMobile, it)
            }
            else
               fragment.loginModel.sendOtp(fragment.emailOrMobile, fragment.sendOtpFrom, it, OtpVerifyFragment::class.java)
        }, {
            (fragment.activity as BaseAct).hideProgress()
            // On sign-in failure the dialog is dismissed as well as the activity progress, so
            // neither stays visible over the error.
            fragment.dismissProgressDialog()
            fragment.showErrorMessage(it)
        })
    }
}
