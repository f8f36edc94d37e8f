/*
 * Sends an OTP request for a LoadCallback view and reports the outcome back to it. sendOtp passes
 * the request to the view's BaseAct task tracker with this presenter as listener. A success
 * reaches the view as onComplete, and a failure reaches onRequestFailed with its codes.
 */
package app.profile.presenter

import app.base.BaseAct
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.wallet.callbacks.LoadCallback

/**
 * Class for change mobile or email presenter
 */
class ChangeEmailMobilePresenter(private val changeEmailMobileView: LoadCallback) : ResponseListener<Any> {

    /**
     * The cast runs when the presenter is built, so a view that is not a BaseAct throws
     * ClassCastException at once.
     */
    private val requestManager: RequestManager = (changeEmailMobileView as BaseAct).taskTracker

    /**
     * The response body and codes are discarded; the view only learns that the request finished.
     */
    override fun onSuccess(responseModel: Any, requestCode: Int, eventCode: Int) {
        changeEmailMobileView.onComplete();
    }

    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        changeEmailMobileView.onRequestFailed(errorMessage, requestCode, errorCode)
    }

    fun sendOtp(email: String, sendOTPFrom: String, captchaToken: String) {
        requestManager.sendOtp(email, sendOTPFrom, captchaToken, this@ChangeEmailMobilePresenter, changeEmailMobileView.javaClass)
    }
}
