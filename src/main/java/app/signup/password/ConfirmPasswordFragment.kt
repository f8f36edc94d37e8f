/*
 * Runs the last sign-up step, where the user enters an OTP and a password twice; once the OTP is
 * verified, the sign-up request handed over from the previous step is registered. loadData reads
 * the fragment arguments, signs in through SignInHelper and wires the three EditTextLayout fields,
 * the button and the resend link to their listeners. Replies come back through the
 * ChangePasswordView callbacks: onOtpVerified starts registration, and onRegisterSuccess stores
 * the user data, reports analytics and goes home. The sign-in made in loadData is undone in
 * onDestroyView.
 */
package app.signup.password

import app.util.AppHelpers
import app.util.highlightWords
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.abilitygames.elevenwicktes.R
import app.game.BuildConfig
import app.analytics.CleverTapEventTracker
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.sign_up.request.ReqUserSignUpModel
import com.mellaria.api.model.sign_up.response.ResOTPSend
import com.mellaria.api.model.sign_up.response.ResOTPVerify
import com.mellaria.api.model.sign_up.response.ResRegisterUser
import app.base.BaseFragment2
import com.mellaria.helper.EditTextLayout
import app.signup.presenter.SignUpStepCallback
import app.signup.callback.ChangePasswordView
import app.login.SignInHelper
import com.singular.sdk.Singular
import org.koin.core.parameter.parametersOf
import org.json.JSONObject
import org.koin.android.ext.android.inject
import unnamed.ConfirmPasswordClickListener
import unnamed.EditorActionListener
import unnamed.SendOtpFunction

class ConfirmPasswordFragment : BaseFragment2(), EditTextLayout.StateChangedListener,
    ChangePasswordView {
    private val tag = this::class.java.simpleName

    /**
     * Koin resolves this lazily on first access, which happens in loadData, so requireActivity()
     * is only called once the fragment is attached.
     */
    private val requestManager by inject<SignInHelper> { parametersOf(requireActivity()) }
    /**
     * Both lateinit fields are set in loadData; any callback that reads them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reqUserSignUpModel: ReqUserSignUpModel
    lateinit var confirmPasswordModel: SignUpStepCallback

    override fun getLayoutResId(): Int = R.layout.frag_confirm_password

    private val analytics by inject<CleverTapEventTracker>()
    public override fun getScreenName(): String {
        return this@ConfirmPasswordFragment.tag
    }

    /**
     * Expects argument "1" to hold the serialized ReqUserSignUpModel and argument "0" to hold the
     * string shown and highlighted in the sent-code text. If "1" is missing, the cast throws; if
     * "0" is missing, the !! below throws.
     */
    override fun loadData() {
        // the token callback retries the sign-in through retryRegistration
        requestManager.signInWithToken({ retryRegistration(this) })
        // auth module for making api request.
        confirmPasswordModel = SignUpStepCallback(this)
        // request from previous step
        reqUserSignUpModel = arguments?.getSerializable("1") as ReqUserSignUpModel

        requireView().findViewById<TextView>(R.id.tv_sent_code_number).text =
            getString(
                R.string.please_enter_the_otp_text_verify_screen,
                arguments?.getString("0")
            )
        requireView().findViewById<TextView>(R.id.tv_sent_code_number).highlightWords(
            listOf(arguments?.getString("0")!!), true, false, R.color.text_color_black_dark
        )
        // The OTP and password fields report to this fragment. The confirm field reports to
        // ConfirmPasswordStateListener, which also sets the match icon; both paths apply the same
        // three-field rule to the button.
        requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_otp)
            .setOnStateChangedListener(this@ConfirmPasswordFragment)
        requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_password)
            .setOnStateChangedListener(this@ConfirmPasswordFragment)
        requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_confirm_password)
            .setOnStateChangedListener(ConfirmPasswordStateListener(this@ConfirmPasswordFragment))
        // The button and the resend link share ConfirmPasswordClickListener and differ only in the
        // integer passed, 0 or 1.
        requireView().findViewById<TextView>(R.id.btn_get_started)
            .setOnClickListener(ConfirmPasswordClickListener(0, this@ConfirmPasswordFragment))

        // The OTP and password fields get editor-action listeners numbered 0 and 1. The confirm
        // field only gets IME_ACTION_DONE and no listener here.
        requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_otp).editText
            .setOnEditorActionListener(EditorActionListener(0, this@ConfirmPasswordFragment))
        requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_password).editText
            .setOnEditorActionListener(EditorActionListener(1, this@ConfirmPasswordFragment))
        requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_confirm_password).setImeOption(
            EditorInfo.IME_ACTION_DONE)

        requireView().findViewById<TextView>(R.id.tv_resend_code)
            .setOnClickListener(ConfirmPasswordClickListener(1, this@ConfirmPasswordFragment))
        // The sent-code text, the OTP field and the resend link are shown or hidden together by
        // the one build flag.
        requireView().findViewById<TextView>(R.id.tv_sent_code_number)
            .setVisibility(if (BuildConfig.HAS_FEATURE_MOBILE_OTP_VERIFICATION) View.VISIBLE else View.GONE)
        requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_otp)
            .setVisibility(if (BuildConfig.HAS_FEATURE_MOBILE_OTP_VERIFICATION) View.VISIBLE else View.GONE)
        requireView().findViewById<TextView>(R.id.tv_resend_code)
            .setVisibility(if (BuildConfig.HAS_FEATURE_MOBILE_OTP_VERIFICATION) View.VISIBLE else View.GONE)
        if (!BuildConfig.HAS_FEATURE_MOBILE_OTP_VERIFICATION) {


            // The OTP field is hidden when the flag is off, but the button rule still checks it,
            // so it is filled with a fixed value here.
            requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_otp)
                .setText("111111")
        }

    }

    /**
     * The isValid argument is ignored, and the button is re-derived from all three fields. For
     * example, a valid OTP with an invalid password leaves it disabled.
     */
    override fun onStateChanged(isValid: Boolean) {
        requireView().findViewById<TextView>(R.id.btn_get_started).isEnabled =
            requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_otp).isValid() && requireView().findViewById<EditTextLayout>(
                R.id.edt_confirm_pass_password
            ).isValid() && requireView().findViewById<EditTextLayout>(R.id.edt_confirm_pass_confirm_password).isValid()
    }

    override fun onStateCleared() {
        // do nothing
    }

    /**
     * Registers the user once the OTP has been verified.
     */
    override fun onOtpVerified(response: ResOTPVerify) {
        // Uses the request read from the arguments in loadData, so loadData must have run first.
        confirmPasswordModel.registerUser(reqUserSignUpModel, ConfirmPasswordFragment::class.java)
    }


    companion object {
        fun retryRegistration(fragment: ConfirmPasswordFragment) {
            // The dialog opened here is closed by onOtpSent or onError. The two SendOtpFunction
            // callbacks differ only by the integer 0 or 1.
            fragment.showProgressDialog()
            fragment.requestManager.signIn(
                SendOtpFunction(0, fragment),
                SendOtpFunction(1, fragment)
            )

        }


    }

    override fun onOtpSent(onOTPSend: ResOTPSend) {
        dismissProgressDialog()
        // The success message appears only when OTP verification is enabled; otherwise the dialog
        // just closes.
        if (BuildConfig.HAS_FEATURE_MOBILE_OTP_VERIFICATION) {

            showNeutralMessage(getString(R.string.otp_sent_mobile_success))
        }
    }

    override fun onError(errorMessage: String, errorTag: Int, totalCode: Int) {
        // errorTag and totalCode are ignored, so every failure is handled the same way.
        dismissProgressDialog()
        showErrorMessage(errorMessage)
    }

    /**
     * Called when Registration and sign in request ended with success
     */
    override fun onRegisterSuccess(response: ResRegisterUser) {
        // The name is saved before it is read back below, so the events carry this value. A null
        // userName is stored as an empty string.
        dataService.saveUserName(reqUserSignUpModel.userName ?: "")
        // Saved only when the response carries a user id; otherwise this response does not change
        // the id read below.
        response.data?.userId?.let { userid ->
            dataService.saveUserId("$userid")
        }
        val userName = dataService.getUserName()
        val userId = dataService.getUserId()
        val refCode = reqUserSignUpModel.referCode ?: ""
        val socialMediaId = reqUserSignUpModel.socialToken

        AppHelpers.logError("Singular$userId$userName")
        // Set before the registration event so Singular ties that event to this user id.
        Singular.setCustomUserId(userId)

        val sJson = JSONObject()
        sJson.put("userName", userName)
        sJson.put("userId", userId)
        sJson.put("refCode", refCode)
        // Added only when the sign-up request has a social token. For example, a plain email
        // sign-up sends just userName, userId and refCode.
        socialMediaId?.let {
            sJson.put("socialMediaId", it)
        }

        Singular.eventJSON("registration", sJson)
        // A missing token is stored as an empty string.
        dataService.saveAuthToken(response.data?.apiToken ?: "")

        analytics.onUserLogin(
            "",
            reqUserSignUpModel.email ?: "",
            reqUserSignUpModel.phone ?: ""
        )
        // Missing fields become empty strings, and a missing loginWith is reported as "normal".
        val map = mapOf(
            "User id" to analytics.preferences.getUserId(),
            "Username" to (reqUserSignUpModel.userName ?: ""),
            "Email" to (reqUserSignUpModel.email ?: ""),
            "Mobile" to analytics.formatPhone(reqUserSignUpModel.phone),
            "Login type" to (reqUserSignUpModel.loginWith ?: "normal"),
            "Referral code" to (reqUserSignUpModel.referCode ?: ""),
        )
        analytics.pushUserProfile(
            reqUserSignUpModel.userName ?: "", null,
            reqUserSignUpModel.phone ?: "", null, null, null, null, null, null,
            reqUserSignUpModel.email ?: "", null, null, null, null
        )
        analytics.pushEvent("Sign-up successful", map)

        // Runs last, after the user data and token have been stored.
        finishToHome()
    }

    /**
     * Nothing to do for this response.
     */
    override fun onBaseResponse(response: BaseResponse) {
        // do nothing.
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the signInWithToken made in loadData, so each new view signs in again.
        requestManager.signOut()
    }

}
