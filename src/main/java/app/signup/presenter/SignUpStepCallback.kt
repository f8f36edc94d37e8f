/*
 * Dispatches replies from the password and OTP steps of sign-up to a ChangePasswordView and issues
 * the register-user call. Successes with codes 22, 6, 5 and 46 are converted by
 * AppHelpers.findObject into BaseResponse, ResOTPSend, ResRegisterUser and ResOTPVerify. Any other
 * code is ignored, and every error reaches the view unchanged.
 */
package app.signup.presenter

import app.util.AppHelpers
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.sign_up.response.ResOTPSend
import com.mellaria.api.model.sign_up.response.ResOTPVerify
import com.mellaria.api.model.sign_up.response.ResRegisterUser
import app.base.BaseAct
import app.base.BaseFragment
import com.mellaria.api.model.sign_up.request.ReqUserSignUpModel
import app.network.api.ApiCallback
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.signup.callback.ChangePasswordView

class SignUpStepCallback(private val confirmPasswordView: ChangePasswordView) : ResponseListener<Any> {
    override fun onSuccess(responseModel: Any, requestCode: Int, statusCode: Int) {

        when (requestCode) {
            22 -> confirmPasswordView.onBaseResponse(AppHelpers.findObject(responseModel, BaseResponse::class.java))
            6 -> confirmPasswordView.onOtpSent(AppHelpers.findObject(responseModel, ResOTPSend::class.java))
            5 -> confirmPasswordView.onRegisterSuccess(AppHelpers.findObject(responseModel, ResRegisterUser::class.java))
            46 -> confirmPasswordView.onOtpVerified(AppHelpers.findObject(responseModel, ResOTPVerify::class.java))
        }
    }

    override fun onError(errorMessage: String, requestCode: Int, statusCode: Int) {

        confirmPasswordView.onError(errorMessage, requestCode, statusCode)

    }

    // The view is either a fragment or an activity; each supplies its own request manager
    fun getRequestManager(): RequestManager = (if (confirmPasswordView is BaseFragment) confirmPasswordView.cache else (confirmPasswordView as BaseAct).taskTracker)

    /** Registers the user once the OTP is checked (EntryModule.registerUser); the reply comes back under code 5. */
    fun registerUser(request: ReqUserSignUpModel, tag: Class<*>) {
        // The call is enqueued with this object as listener and request code 5, which onSuccess
        // turns into onRegisterSuccess. It is then recorded in the request manager under the tag
        // class's simple name.
        getRequestManager().getApi().getEntryModule()!!.registerUser(request).also {
            it.enqueue(ApiCallback(this, 5))
            getRequestManager().addCall(tag.simpleName, it)
        }
    }


}
