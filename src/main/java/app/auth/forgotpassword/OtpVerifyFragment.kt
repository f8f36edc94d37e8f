/*
 * Shows the screen where a user types the OTP sent to an email or phone, either to log in or to
 * confirm a change of email or mobile. loadData copies the flow flags and the target from the
 * arguments into internal fields, sets the prompt text and hands the verify and resend taps to
 * separate listener classes that read those fields. LoginPresenter answers through the LoginView
 * callbacks. Only onError, onOtpSent and onEmailVerified act; the profile, login and social
 * callbacks are empty. Sign-in with the token happens in loadData and sign-out in onDestroyView.
 */
package app.auth.forgotpassword

import app.util.AppHelpers
import app.util.highlightWords
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import app.auth.presenter.LoginPresenter
import app.auth.view.LoginView
import app.base.BaseAct
import app.base.BaseFragment2
import app.login.SignInHelper
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.login.response.ResLoginSuccess
import com.mellaria.api.model.login.response.ResSendOtpSuccess
import com.mellaria.api.model.login.response.ResVerifyEmailNumber
import com.mellaria.api.model.profile.response.ResProfile
import com.mellaria.api.model.profile.response.ResSocialVerify
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.dashboard.profile.activity.ChangeEmailMobileAct
import org.koin.core.parameter.parametersOf
import kotlinx.android.synthetic.main.frag_otp_verification.*
import org.koin.android.ext.android.inject

/**
 * A simple [Fragment] subclass.
 */
class OtpVerifyFragment : BaseFragment2(), EditTextLayout.StateChangedListener, LoginView {


    /**
     * Filled from the arguments in loadData. The first three are read by VerifyClickListener, so
     * they must stay visible to it.
     */
    internal var isEmailChanged = false
    internal var isChangeFlow = false
    internal var emailOrMobile = ""
    internal var sendOtpFrom = ""

    override fun onSocialVerified(resSocialVerify: ResSocialVerify) {

    }

    /**
     * Created in loadData; VerifyClickListener calls it directly.
     */
    internal lateinit var loginModel: LoginPresenter

    private val tag: String = javaClass.simpleName
    internal val sessionModel: SignInHelper by inject { parametersOf(requireActivity()) }


    override fun onError(errorMessage: String, errorCode: Int, requestCode: Int) {
        (activity as BaseAct).hideProgress()
        dismissProgressDialog()
        showErrorMessage(errorMessage)
    }

    override fun onOtpSent(resSendOtpSuccess: ResSendOtpSuccess) {
        (activity as BaseAct).hideProgress()
        dismissProgressDialog()
        showNeutralMessage(getString(R.string.otp_sent_mobile_success))
    }

    override fun onEmailVerified(resVerifyEmailNumber: ResVerifyEmailNumber) {
        (activity as BaseAct).hideProgress()
        dismissProgressDialog()
        // In the change flow the new email or mobile goes back to ChangeEmailMobileAct as a
        // RESULT_OK extra under "34", and that activity finishes. The cast requires the host to be
        // ChangeEmailMobileAct.
        if (isChangeFlow) {
            (activity as ChangeEmailMobileAct).apply {
                setResult(Activity.RESULT_OK, Intent().apply { putExtra("34", emailOrMobile) })
                finish()

            }
        } else {
            // Otherwise verification acts as a login: the returned apiToken is stored before going
            // home. The !! throws if data or apiToken is null.
            dataService.saveAuthToken(resVerifyEmailNumber.data?.apiToken!!)
            finishToHome()
        }

    }


    override fun onProfileLoaded(resProfile: ResProfile) {

    }

    override fun onLoginSuccess(resLoginSuccess: ResLoginSuccess) {

    }

    override fun getLayoutResId() = R.layout.frag_otp_verification

    override fun getScreenName() = tag

    override fun loadData() {
        sessionModel.signInWithToken()
        loginModel = LoginPresenter(this)

        arguments?.run {
            // Missing arguments leave the defaults: not a change flow, mobile wording, empty
            // target.
            isChangeFlow = getBoolean("33", false)
            isEmailChanged = getBoolean("2", false)
            emailOrMobile = getString("34", "")
            sendOtpFrom = getString("73", "")
        }
        // Only the non-change branch passes the message through highlightWords with the number,
        // for extra text styling.
        if (isChangeFlow) {
            val otpMessage = getString(R.string.please_enter_the_otp_text_verify_screen, emailOrMobile)
            tv_sent_code_number.text = otpMessage
            // When isEmailChanged is false the mobile success text is picked; when it is true the
            // email one is.
            showNeutralMessage(getString(if (!isEmailChanged) R.string.otp_sent_mobile_success else R.string.otp_sent_email_success))

        } else {
            showNeutralMessage(getString(if (!isEmailChanged) R.string.otp_sent_mobile_success else R.string.otp_sent_email_success))
            val mobileNumberMessage = getString(R.string.please_enter_the_otp_text_verify_screen, emailOrMobile)
            tv_sent_code_number.text = mobileNumberMessage

            tv_sent_code_number.apply {
                highlightWords(listOf(emailOrMobile), true,
                        false, R.color.text_color_black_dark)
            }
        }


        // On this screen only the OTP field decides whether verify is enabled.
        edt_verification_frg_otp.setOnStateChangedListener(this)
        btn_verification_frg_verify.setOnClickListener(VerifyClickListener(this))

        // Resend gets a fresh reCAPTCHA token and sends the OTP again through the same path as the
        // first one (ChangeEmailMobileAct in the change flow, source "73" otherwise).
        tv_resend_code.setOnClickListener(ResendOtpClickListener(this))
    }

    override fun onStateChanged(valid: Boolean) {
        btn_verification_frg_verify.isEnabled = edt_verification_frg_otp.isValid()
    }

    override fun onStateCleared() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Clearing FLAG_FULLSCREEN and adding FLAG_FORCE_NOT_FULLSCREEN takes the window out of
        // fullscreen as soon as the fragment attaches.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches signInWithToken in loadData.
        sessionModel.signOut()
    }
}
