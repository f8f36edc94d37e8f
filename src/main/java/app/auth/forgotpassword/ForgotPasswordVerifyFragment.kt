/*
 * Lets a user finish a password reset by entering the OTP they were sent and a new password twice.
 * loadData signs in with the stored token, builds a ForgotPasswordPresenter around this fragment
 * and wires the buttons, and the presenter reports back through the ForgotPasswordView callbacks.
 * A tap on verify checks the two passwords and asks the presenter to verify the OTP.
 * onEmailVerified then goes straight on to resetPassword with the same OTP and password.
 * onDestroyView signs out again, matching the sign-in done in loadData.
 */
package app.auth.forgotpassword

import app.util.AppHelpers
import app.util.highlightWords
import android.widget.Toast
import app.analytics.CleverTapEventTracker
import app.auth.presenter.ForgotPasswordPresenter
import app.auth.view.ForgotPasswordView
import app.base.BaseAct
import app.base.BaseFragment2
import app.login.SignInHelper
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.login.request.ReqResetPassword
import com.mellaria.api.model.login.response.ResSendOtpSuccess
import com.mellaria.api.model.login.response.ResVerifyEmailNumber
import com.mellaria.helper.EditTextLayout
import org.koin.core.parameter.parametersOf
import kotlinx.android.synthetic.main.frag_verification.*
import org.koin.android.ext.android.inject

class ForgotPasswordVerifyFragment : BaseFragment2(), EditTextLayout.StateChangedListener, ForgotPasswordView {

    private val tag: String = javaClass.simpleName
    private val sessionModel: SignInHelper by inject { parametersOf(requireActivity()) }
    private val analyticsModel: CleverTapEventTracker by inject()
    private lateinit var forgotPasswordModel: ForgotPasswordPresenter
    /**
     * Set in loadData with the "+91" prefix removed. It is sent as the phone in the reset request
     * and, when it passes the email check, logged unchanged.
     */
    private lateinit var mobile: String
    /**
     * Chooses which success text onOtpSent shows. It is read from argument "2", which defaults to
     * true.
     */
    private var sendByEmail = true

    override fun onError(errorMessage: String, errorCode: Int, requestCode: Int) {
        dismissProgressDialog()
        showErrorMessage(errorMessage)
    }

    override fun onOtpSent(resSendOtpSuccess: ResSendOtpSuccess) {
        dismissProgressDialog()
        val message =
                if (sendByEmail)
                    getString(R.string.otp_sent_email_success)
                else
                    getString(R.string.otp_sent_mobile_success)
        showNeutralMessage(message)
    }

    override fun onEmailVerified(resVerifyEmailNumber: ResVerifyEmailNumber) {
        // The progress dialog stays up until onResponse or onError dismisses it.
        showProgressDialog()
        // The reset request reuses the OTP just verified and the password typed, so both fields
        // must still hold those values at this point.
        val data = ReqResetPassword()
        data.otp = edt_verification_frg_otp.getInputText()
        data.password = edt_verification_password.getInputText()
        data.phone = mobile

        forgotPasswordModel.resetPassword(data, javaClass)
    }

    override fun onResponse(baseResponse: BaseResponse) {
        dismissProgressDialog()

        Toast.makeText(context, getString(R.string.password_update_success), Toast.LENGTH_SHORT).show()
        //tracking
        var nameKey = if (AppHelpers.isValidEmail(mobile)) mobile else analyticsModel.formatPhone(mobile)
        analyticsModel.pushEvent("Forget password success", mapOf("Email / Mobile" to nameKey))

        activity?.onBackPressed()
        activity?.onBackPressed()
    }

    override fun getLayoutResId() = R.layout.frag_verification

    override fun getScreenName() = tag

    override fun loadData() {
        sessionModel.signInWithToken()
        forgotPasswordModel = ForgotPasswordPresenter(this)

        // Arguments must be set before this fragment loads, since the !! throws if they are
        // missing.
        sendByEmail = arguments!!.getBoolean("2", true)
        // For example "+919876543210" becomes "9876543210". A value without the prefix is kept as
        // it is, and a missing key gives an empty string.
        mobile = arguments!!.getString("0", "").removePrefix("+91")

        val mobileNumberMessage = getString(
                R.string.please_enter_the_otp_text_verify_screen, mobile)
        tv_sent_code_number.text = mobileNumberMessage

        tv_sent_code_number.apply {
            highlightWords(listOf(mobile), true,
                    false, R.color.text_color_black_dark)
        }

        btn_verification_frg_verify.setOnClickListener {
            // The OTP field is not validated here. The button is only enabled once onStateChanged
            // finds all three fields valid.
            if(edt_verification_password.validate(activity as BaseAct) &&
                    edt_verification_confirm_password.validate(activity as BaseAct)){

                if(edt_verification_password.getInputText() !=
                        edt_verification_confirm_password.getInputText())
                    showErrorMessage(getString(R.string.confirm_password_dont_match))
                else
                    verifyOtp()
            }

        }

        tv_resend_code.setOnClickListener {
            showProgressDialog()
            // On success signIn hands its result to the first lambda, which passes it as the third
            // argument of requestOtp. On failure the message goes to showErrorMessage instead.
            sessionModel.signIn({
                dismissProgressDialog()
                forgotPasswordModel.requestOtp(mobile, "forgot", it, javaClass)
            }, {
                dismissProgressDialog()
                showErrorMessage(it)
            })
        }

        // One listener serves all three fields, which is why onStateChanged rechecks every field
        // rather than trusting its argument.
        edt_verification_frg_otp.setOnStateChangedListener(this)
        edt_verification_password.setOnStateChangedListener(this)
        edt_verification_confirm_password.setOnStateChangedListener(this)
    }

    override fun onStateChanged(valid: Boolean) {
        // The valid argument reflects only the field that changed, so each field's isValid is
        // asked again.
        btn_verification_frg_verify.isEnabled = edt_verification_frg_otp.isValid()
                && edt_verification_password.isValid()
                && edt_verification_confirm_password.isValid()
    }

    override fun onStateCleared() {}

    private fun verifyOtp() {
        showProgressDialog()
        forgotPasswordModel.verifyOtp(edt_verification_frg_otp.getInputText(), mobile, "forgot", javaClass)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches signInWithToken in loadData.
        sessionModel.signOut()
    }
}
