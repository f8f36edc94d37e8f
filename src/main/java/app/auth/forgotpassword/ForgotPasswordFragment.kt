/*
 * Collects an email or mobile number and requests an OTP for it, either to reset a forgotten
 * password or, when opened from a profile, to change the email or mobile. loadData reads the
 * arguments, sets the header and the prefilled field, creates the presenter and attaches the
 * listeners. isViaEmail decides which field is shown, which one gates the submit button, and which
 * one ForgotPasswordSubmitListener reads. The presenter reports back through onOtpSent, which
 * opens ForgotPasswordVerifyFragment, or through onError. The injected loader is signed in on load
 * and signed out in onDestroyView.
 */
package app.auth.forgotpassword

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.abilitygames.elevenwicktes.R
import app.game.BuildConfig
import app.game.ViewIds
import app.analytics.CleverTapEventTracker
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.login.response.ResSendOtpSuccess
import com.mellaria.api.model.login.response.ResVerifyEmailNumber
import app.base.BaseAct
import app.util.AppHelpers
import unnamed.ToggleClickListener
import app.base.BaseFragment2
import com.mellaria.helper.EditTextLayout
import com.mellaria.helper.custom.CustomEntryToolbar
import app.login.SignInHelper
import app.auth.presenter.ForgotPasswordPresenter
import app.auth.view.ForgotPasswordView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ForgotPasswordFragment : BaseFragment2(), EditTextLayout.StateChangedListener, ForgotPasswordView {

    /**
     * isViaEmail is true for email mode and false for SMS mode. It picks the visible field, the
     * field whose validity enables submit, the field submitted, and the success toast.
     */
    var isViaEmail: Boolean = false

    /**
     * isFromProfile comes from the argument "33". When it is true, the submit listener sends the
     * OTP through ChangeEmailMobileAct instead of the presenter.
     */
    var isFromProfile = false
    /**
     * isEmailChange is set only in profile mode, and it is true exactly when argument "32" holds
     * an email.
     */
    var isEmailChange = false

    /**
     * This is assigned in loadData before the submit listener is attached, so a click can never
     * reach it uninitialized.
     */
    lateinit var forgotPasswordModel: ForgotPasswordPresenter


    override fun getLayoutResId(): Int {
        return R.layout.frag_forgot_password
    }

    override fun loadData() {

        // This sign-in is undone by loader.signOut in onDestroyView.
        loader.signInWithToken()
        analytics.pushEvent("Forget password initiated")
        val bundle = arguments
        if (bundle != null) {
            isFromProfile = bundle.getBoolean("33", false)
            // for profile update
            if (isFromProfile) {
                val subHeader = requireView().findViewById<LinearLayout>(ViewIds.sub_header)
                subHeader.visibility = View.GONE
            }
            // In profile mode, a present "32" string means an email change with that email
            // prefilled. Otherwise it is a mobile change, prefilled from "0" if present.
            if (isFromProfile) {
                val email = bundle.getString("32")
                if (email != null) {
                    isEmailChange = true
                    requireView().findViewById<CustomEntryToolbar>(ViewIds.header).title = getString(R.string.email)
                    requireView().findViewById<TextView>(ViewIds.tv_via_info_message).text = getString(R.string.email_change_description)
                    requireView().findViewById<EditTextLayout>(ViewIds.edt_forgot_password_email).edittext = email
                    isViaEmail = true
                } else {
                    isEmailChange = false
                    requireView().findViewById<CustomEntryToolbar>(ViewIds.header).title = getString(R.string.mobile)
                    requireView().findViewById<TextView>(ViewIds.tv_via_info_message).text = getString(R.string.mobile_change_description)
                    val mobile = bundle.getString("0")
                    if (mobile != null) {
                        // The number is prefixed with "+91". For example, a stored mobile of
                        // "12345" is shown as "+9112345".
                        val countryCode = "+91"
                        val phoneNumber = countryCode + mobile
                        requireView().findViewById<EditTextLayout>(ViewIds.edt_forgot_password_mobile).setText(phoneNumber)
                    }
                    isViaEmail = false
                }
            }
        }

        // The presenter gets this fragment as its view, so OTP results come back to onOtpSent and
        // onError.
        forgotPasswordModel = ForgotPasswordPresenter(this)
        requireView().apply {

            //  click listener for via sms button
            findViewById<TextView>(ViewIds.tv_via_sms).setOnClickListener(ToggleClickListener(0, this@ForgotPasswordFragment))

            //  click listener for via email button
            findViewById<TextView>(ViewIds.tv_via_email).setOnClickListener(ToggleClickListener(1, this@ForgotPasswordFragment))

            //  click listener for submit button
            findViewById<TextView>(ViewIds.btn_forgot_password_submit).setOnClickListener(ForgotPasswordSubmitListener(this@ForgotPasswordFragment))

            //  state change listener for email and mobile
            findViewById<EditTextLayout>(ViewIds.edt_forgot_password_email).setOnStateChangedListener(this@ForgotPasswordFragment)
            findViewById<EditTextLayout>(ViewIds.edt_forgot_password_mobile).setOnStateChangedListener(this@ForgotPasswordFragment)

            // The info message is hidden whenever the mobile-OTP feature is off. This also hides
            // the profile description that was set above.
            findViewById<TextView>(ViewIds.tv_via_info_message).visibility =
                    if (BuildConfig.HAS_FEATURE_MOBILE_OTP_VERIFICATION) View.VISIBLE else View.GONE
            // The sub-header shows only when the feature is on and the screen is not opened from a
            // profile, so it repeats the earlier GONE for profile mode.
            findViewById<LinearLayout>(ViewIds.sub_header).visibility =
                    if (BuildConfig.HAS_FEATURE_MOBILE_OTP_VERIFICATION && !isFromProfile) View.VISIBLE else View.GONE
        }

        // Without the mobile-OTP feature, email mode is forced, and the toggle selection and field
        // visibility are not set.
        if (BuildConfig.HAS_FEATURE_MOBILE_OTP_VERIFICATION) {
            updateViaToggle()
        } else {
            isViaEmail = true
        }
        // This sets the submit button from the current field validity, so a valid prefilled value
        // can enable it at once.
        onStateChanged(false)
    }

    /**
     * updateViaToggle brings the toggle selection, the info text and the visibility of the two
     * fields in line with isViaEmail. In profile mode the info text is left as the change
     * description.
     */
    fun updateViaToggle() {
        activity?.let { AppHelpers.hideKeyboard(it) }
        onStateChanged(true)
        requireView().findViewById<TextView>(ViewIds.tv_via_sms).isSelected = !isViaEmail
        requireView().findViewById<TextView>(ViewIds.tv_via_email).isSelected = isViaEmail
        if (!isFromProfile) {
            requireView().findViewById<TextView>(ViewIds.tv_via_info_message).text = if (isViaEmail) getString(R.string.via_email_txt) else getString(R.string.via_sms_txt)
        }
        requireView().findViewById<EditTextLayout>(ViewIds.edt_forgot_password_email).visibility = if (isViaEmail) View.VISIBLE else View.GONE
        requireView().findViewById<EditTextLayout>(ViewIds.edt_forgot_password_mobile).visibility = if (isViaEmail) View.GONE else View.VISIBLE
    }

    /**
     * Submit is enabled only when the field for the current mode is valid, and the other field's
     * validity is ignored. The isChanged argument is not used.
     */
    override fun onStateChanged(isChanged: Boolean) {
        requireView().findViewById<TextView>(ViewIds.btn_forgot_password_submit).isEnabled =
                (isViaEmail && requireView().findViewById<EditTextLayout>(ViewIds.edt_forgot_password_email).isValid()
                        || !isViaEmail && requireView().findViewById<EditTextLayout>(ViewIds.edt_forgot_password_mobile).isValid())}

    override fun onResponse(baseResponse: BaseResponse) {
    }

    /**
     * Both the fragment's progress dialog and the activity's progress are hidden before
     * navigating. The bundle carries "2" = isViaEmail, "3" = true and "0" = the submitted email or
     * mobile.
     */
    override fun onOtpSent(resSendOtpSuccess: ResSendOtpSuccess) {
        dismissProgressDialog()
        (activity as BaseAct).hideProgress()
        Toast.makeText(context, if (isViaEmail) getString(R.string.otp_sent_email_success) else getString(R.string.otp_sent_mobile_success), Toast.LENGTH_SHORT).show()
        val bundle = Bundle()
        bundle.putBoolean("2", isViaEmail)
        bundle.putBoolean("3", true)
        bundle.putString("0", if (isViaEmail)
            requireView().findViewById<EditTextLayout>(ViewIds.edt_forgot_password_email).getInputText()
        else
            requireView().findViewById<EditTextLayout>(ViewIds.edt_forgot_password_mobile).getInputText())
        openFragment(ForgotPasswordVerifyFragment(), true, true, true, bundle)
    }

    override fun onEmailVerified(resVerifyEmailNumber: ResVerifyEmailNumber) {

    }

    /**
     * Both progress indicators are cleared so the screen does not stay blocked after a failed
     * request. The head and from arguments are ignored.
     */
    override fun onError(errorMessage: String, head: Int, from: Int) {
        dismissProgressDialog()
        (activity as BaseAct).hideProgress()
        showErrorMessage(errorMessage)
    }

    override fun onStateCleared() {

    }

    override fun getScreenName(): String = fragmentTag

    /**
     * This signs out the loader that loadData signed in, one pair per view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loader.signOut()
    }
    private val analytics: CleverTapEventTracker by inject()
    /**
     * Koin resolves this lazily with the host activity as its parameter, so the first access needs
     * the fragment to be attached.
     */
    val loader: SignInHelper by inject {
        parametersOf(requireActivity())
    }

    /**
     * Because this uses the runtime class's simple name, a subclass reports its own name through
     * getScreenName.
     */
    protected val fragmentTag = this.javaClass.simpleName
}
