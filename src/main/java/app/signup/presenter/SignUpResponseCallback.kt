package app.signup.presenter

import a2.i.n.d
import com.mellaria.api.model.BaseResponse
import app.network.api.ResponseListener
import com.mellaria.ui.entry.signup.view.HostScreen

/**
 * Delivers sign-up screen responses to its host; only request code 2, user verification, is
 * handled.
 */
class SignUpResponseCallback(private val signUpView: HostScreen) : ResponseListener<Any> {


    override fun onSuccess(responseModel: Any, requestCode: Int, statusCode: Int) {
        when (requestCode) {
            2 -> signUpView.onUserVerified(d.o(responseModel, BaseResponse::class.java))

        }
    }


    override fun onFailure(errorMessage: String, requestCode: Int, statusCode: Int) {
        // Failures of every request code are shown as errors.
        signUpView.showError(errorMessage, requestCode, statusCode)
    }


}
