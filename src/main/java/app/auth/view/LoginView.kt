package app.auth.view

import com.mellaria.api.model.login.response.ResLoginSuccess
import com.mellaria.api.model.login.response.ResSendOtpSuccess
import com.mellaria.api.model.login.response.ResVerifyEmailNumber
import com.mellaria.api.model.profile.response.ResProfile
import com.mellaria.api.model.profile.response.ResSocialVerify

/**
 * Callbacks used by LoginPresenter, one for each response tag it handles.
 */
interface LoginView {
    // called when any request fails
    fun onError(errorMessage: String, errorTag: Int, totalCode: Int)
    fun onOtpSent(response: ResSendOtpSuccess)

    // Called when user mobile or email verified.
    fun onEmailVerified(response: ResVerifyEmailNumber)

    // called when successfully logged in
    fun onLoginSuccess(response: ResLoginSuccess)
    /**
     * Called when a social login has been verified.
     */
    fun onSocialVerified(response: ResSocialVerify)

    // called when profile detail for logged in user successfully fetched.
    fun onProfileLoaded(response: ResProfile)

}
