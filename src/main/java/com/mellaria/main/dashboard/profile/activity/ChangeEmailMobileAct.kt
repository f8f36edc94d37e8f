/*
 * Runs the change-email-or-mobile flow. initViews creates the presenter and shows
 * ForgotPasswordFragment with the launching intent's extras. A call to sendEmailOtp or
 * sendMobileOtp records the target and its kind, then asks the presenter for an OTP with the
 * purpose "change". The presenter answers through LoadCallback: onComplete either pushes
 * OtpVerifyFragment or, once that screen is on the back stack, only confirms the resend.
 */
package com.mellaria.main.dashboard.profile.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.abilitygames.elevenwicktes.R
import app.base.BaseAct
import app.auth.forgotpassword.ForgotPasswordFragment
import app.auth.forgotpassword.OtpVerifyFragment
import app.wallet.callbacks.LoadCallback
import app.profile.presenter.ChangeEmailMobilePresenter

class ChangeEmailMobileAct : BaseAct(), LoadCallback {


    override fun getScreenName(): String = javaClass.simpleName

    private var isEmailChange: Boolean = false
    /**
     * Read in onComplete, so a completion callback arriving before either send method has run
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var emailMobile: String
    internal lateinit var model: ChangeEmailMobilePresenter


    override fun getLayoutId(): Int {
        return R.layout.act_change_email_mobile
    }

    override fun initViews() {
        model = ChangeEmailMobilePresenter(this);
        val fragment = ForgotPasswordFragment()
        // The double-bang throws if the activity was started without extras.
        showFragment(fragment, bundle = intent.extras!!)
    }

    // Opens the given fragment in this screen's fragment container
    fun showFragment(
        frg: Fragment,
        addToBackstack: Boolean = false,
        addAsChild: Boolean = false,
        showAnimation: Boolean = true,
        bundle: Bundle
    ) {
        // Forwards to the overload that takes a container id, placing every fragment in
        // fm_container; addAsChild becomes that overload's add flag.
        showFragment(
            frg,
            R.id.fm_container,
            addToBackstack,
            showAnimation,
            bundle,
            add = addAsChild
        )
    }

    fun sendEmailOtp(email: String, captchaToken: String) {
        emailMobile = email;
        isEmailChange = true;
        model.sendOtp(email, "change", captchaToken);
    }

    fun sendMobileOtp(mobile: String, captchaToken: String) {
        emailMobile = mobile;
        isEmailChange = false;
        model.sendOtp(mobile, "change", captchaToken);
    }


    override fun onRequestFailed(errorMessage: String, requestCode: Int, retryCount: Int) {
        hideProgress();
        showErrorSnackbar(errorMessage)
    }

    override fun onComplete() {
        hideProgress();
        // The first successful send finds 0 back-stack entries and pushes the OTP screen with
        // addToBackstack, which makes the count 1. A later send, such as a resend, then takes the
        // else branch and only shows a snackbar.
        if (supportFragmentManager.backStackEntryCount < 1) {
            val fragment = OtpVerifyFragment();
            val bundle = Bundle()
            bundle.putString("34", emailMobile)
            bundle.putBoolean("33", true)
            bundle.putBoolean("2", isEmailChange)
            bundle.putString("73", "change")
            showFragment(fragment, addToBackstack = true, bundle = bundle)
        } else {
            // The message follows whichever send method ran last.
            val otpSentMessageResourceId = if (isEmailChange)
                R.string.otp_sent_email_success
            else
                R.string.otp_sent_mobile_success
            showInfoSnackbar(getString(otpSentMessageResourceId));

        }
    }
}
