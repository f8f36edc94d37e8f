/*
 * Routes sign-up replies to a HostScreen: a success with request code 2 is converted to
 * BaseResponse and passed to onUserVerified, other success codes are dropped, and every error is
 * forwarded to showError.
 */
package app.signup.presenter

import app.util.AppHelpers
import com.mellaria.api.model.BaseResponse
import app.network.api.ResponseListener
import app.signup.callback.HostScreen

class SignUpResponseCallback(val signUpView: HostScreen) : ResponseListener<Any> {


    override fun onSuccess(responseModel: Any, requestCode: Int, statusCode: Int) {
        when (requestCode) {
            2 -> signUpView.onUserVerified(AppHelpers.findObject(responseModel, BaseResponse::class.java))

        }
    }


    override fun onError(errorMessage: String, requestCode: Int, statusCode: Int) {
        signUpView.showError(errorMessage, requestCode, statusCode)
    }


}
