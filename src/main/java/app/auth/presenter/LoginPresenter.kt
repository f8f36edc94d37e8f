package app.auth.presenter

import app.util.AppHelpers
import com.mellaria.api.model.login.response.ResLoginSuccess
import com.mellaria.api.model.login.response.ResSendOtpSuccess
import com.mellaria.api.model.login.response.ResVerifyEmailNumber
import com.mellaria.api.model.profile.response.ResProfile
import com.mellaria.api.model.profile.response.ResSocialVerify
import app.base.BaseAct
import app.base.BaseFragment
import com.mellaria.api.model.login.request.ReqLogin
import app.network.api.ApiCallback
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.auth.view.LoginView

/**
 * Presenter for the login screen; results are sent to the view by request tag.
 */
class LoginPresenter(val view: LoginView) : ResponseListener<Any> {
    fun verifyOtp(otp: String, email: String, sendOTPFrom: String) {
        // The view's own class is passed with the request next to this presenter as listener.
        apiManager.verifyOtp(otp, email, sendOTPFrom, this@LoginPresenter, view.javaClass)
    }

    /**
     * task tracker used to make new request or to cancel previous requests.
     */
    val apiManager: RequestManager get() = if (view is BaseFragment) view.cache else (view as BaseAct).taskTracker

    /** Logs in with phone/email and password (EntryModule.loginUser); the reply comes back under tag 1. */
    fun login(request: ReqLogin, tag: Class<*>) {
        apiManager.getApi().getEntryModule()!!.loginUser(request).also {
            it.enqueue(ApiCallback(this, 1))
            apiManager.addCall(tag.simpleName, it)
        }
    }

    /** Sends (or resends) the OTP to email or mobile with the reCAPTCHA token; the reply comes back under tag 6. */
    fun sendOtp(emailOrMobile: String, sendOTPFrom: String, captchaToken: String?, tag: Class<*>) {
        apiManager.sendOtp(emailOrMobile, sendOTPFrom, captchaToken, this, tag)
    }

    /**
     * Callback invoked when we receive response for any of the request we have made.
     *
     * @param responseModel The [Any] that we have received.
     * @param successTag   Helps differentiating from which request this response came from.
     * @param totalCode      Total code number.
     */
    override fun onSuccess(responseModel: Any, successTag: Int, totalCode: Int) {
        // Each tag maps to one response type; a response under a tag not listed here never reaches
        // the view.
        when (successTag) {
            1 -> view.onLoginSuccess(AppHelpers.findObject(responseModel, ResLoginSuccess::class.java))
            9 -> view.onProfileLoaded(
                AppHelpers.findObject(responseModel, ResProfile::class.java)
            )
            6 -> view.onOtpSent(AppHelpers.findObject(responseModel, ResSendOtpSuccess::class.java))
            46 -> view.onEmailVerified(
                AppHelpers.findObject(
                    responseModel, ResVerifyEmailNumber::class.java
                )
            )
            // Tag 18 carries the social verification result, which is parsed as ResSocialVerify.
            18 -> view.onSocialVerified(AppHelpers.findObject(responseModel, ResSocialVerify::class.java))
        }
    }

    /**
     * Callback invoked when we have any error in response.
     *
     * @param errorMessage Error message.
     * @param errorTag     Helps differentiating from which request this error came from.
     * @param totalCode      Total code number.
     */
    override fun onError(errorMessage: String, errorTag: Int, totalCode: Int) {
        // Errors are passed on unchanged with their tag, so the view can tell which request
        // failed.
        view.onError(errorMessage, errorTag, totalCode)
    }

}
