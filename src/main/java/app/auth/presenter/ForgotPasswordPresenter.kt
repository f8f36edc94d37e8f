package app.auth.presenter

import app.util.AppHelpers
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.login.response.ResSendOtpSuccess
import com.mellaria.api.model.login.response.ResVerifyEmailNumber
import app.base.BaseAct
import app.base.BaseFragment
import app.network.api.ApiCallback
import app.network.api.RequestManager
import com.mellaria.api.model.login.request.ReqResetPassword
import app.network.api.ResponseListener
import app.auth.view.ForgotPasswordView

/**
 * Presenter for the forgot-password screen; it sends requests through the view's request manager
 * and routes each result back to the view by its tag.
 */
class ForgotPasswordPresenter(val view: ForgotPasswordView) : ResponseListener<Any> {

    fun requestOtp(
        mobile: String,
        sendOTPFrom: String,
        captchaToken: String,
        javaClass: Class<*>
    ) {
        // The presenter is passed as the listener, so the result comes back through onSuccess or
        // onError below.
        apiManager.sendOtp(
            mobile,
            sendOTPFrom,
            captchaToken,
            this@ForgotPasswordPresenter,
            javaClass
        )
    }

    /**
     * Resolved on every access, so it follows the view's current host; a view that is neither
     * BaseFrag nor BaseAct throws a ClassCastException.
     */
    val apiManager: RequestManager get() = if (view is BaseFragment) view.cache else (view as BaseAct).taskTracker

    /** Checks the OTP sent for sendOTPFrom ("forgot"); the reply comes back under tag 46. */
    fun verifyOtp(otp: String, mobile: String, sendOTPFrom: String, javaClass: Class<*>) {
        apiManager.verifyOtp(otp, mobile, sendOTPFrom, this, javaClass)
    }

    /** Sets the new password with the checked OTP (EntryModule.resetPassword); the reply comes back under tag 8. */
    fun resetPassword(request: ReqResetPassword, javaClass: Class<*>) {
        apiManager.getApi().getEntryModule()!!.resetPassword(request).also {
            it.enqueue(ApiCallback(this, 8))
            apiManager.addCall(javaClass.simpleName, it)
        }
    }

    /**
     * Callback invoked when we receive response for any of the request we have made.
     *
     * @param responseModel The [Any] that we have received.
     * @param successTag   Helps differentiating from which request this response came from.
     * @param totalCode      Total code number.
     */
    override fun onSuccess(responseModel: Any, successTag: Int, totalCode: Int) {
        // Tags not listed here are dropped without any callback to the view.
        when (successTag) {
            6 -> view.onOtpSent(AppHelpers.findObject(responseModel, ResSendOtpSuccess::class.java))

            46 -> view.onEmailVerified(
                AppHelpers.findObject(
                    responseModel, ResVerifyEmailNumber::class.java
                )
            )

            8 -> {
                view.onResponse(AppHelpers.findObject(responseModel, BaseResponse::class.java))
            }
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
        view.onError(errorMessage, errorTag, totalCode)
    }
}
