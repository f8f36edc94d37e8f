package app.signup.presenter

import a2.i.n.d
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.sign_up.response.ResOTPSend
import com.mellaria.api.model.sign_up.response.ResOTPVerify
import com.mellaria.api.model.sign_up.response.ResRegisterUser
import com.mellaria.base.BaseAct
import com.mellaria.base.BaseFrag
import app.network.api.RequestManager
import app.network.api.ResponseListener
import com.mellaria.ui.entry.signup.view.ChangePasswordView

/**
 * Routes each server response for the confirm-password flow to the view by request code: 22 base
 * response, 6 OTP sent, 5 registration, 46 OTP verified.
 */
class SignUpStepCallback(private val confirmPasswordView: ChangePasswordView) : ResponseListener<Any> {
    override fun onSuccess(responseModel: Any, requestCode: Int, statusCode: Int) {

        // Unlisted request codes are ignored silently.
        when (requestCode) {
            22 -> confirmPasswordView.onBaseResponse(d.o(responseModel, BaseResponse::class.java))
            6 -> confirmPasswordView.onOtpSent(d.o(responseModel, ResOTPSend::class.java))
            5 -> confirmPasswordView.onRegisterSuccess(d.o(responseModel, ResRegisterUser::class.java))
            46 -> confirmPasswordView.onOtpVerified(d.o(responseModel, ResOTPVerify::class.java))
        }
    }

    override fun onFailure(errorMessage: String, requestCode: Int, statusCode: Int) {

        // Every failure goes to the view unchanged, with its request code so the caller can tell
        // which step failed.
        confirmPasswordView.onError(errorMessage, requestCode, statusCode)

    }

    // The view is either a fragment or an activity; each supplies its own request manager
    fun getRequestManager(): RequestManager = (if (confirmPasswordView is BaseFrag) confirmPasswordView.cache else (confirmPasswordView as BaseAct).taskTracker)


}
