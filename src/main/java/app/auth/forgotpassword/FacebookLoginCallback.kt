/*
 * Handles the result of a Facebook login. A cancel is ignored, and an error's message is shown on
 * the login fragment. A success starts an asynchronous Graph "me" request for the same access
 * token, and FacebookProfileCallback receives its response.
 */
package app.auth.forgotpassword

import android.os.Bundle
import android.util.Log
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult

class FacebookLoginCallback(
        val loginFragment: LoginFragment
) : FacebookCallback<LoginResult> {
    override fun onCancel() {
    }

    override fun onError(exception: FacebookException) {
        loginFragment.showErrorMessage(exception.message!!)
    }

    override fun onSuccess(loginResult: LoginResult) {
        val accessToken : AccessToken = loginResult.accessToken

        Log.d(loginFragment.facebookSignInTag, "handleFacebookAccessToken:$accessToken")

        val request = GraphRequest.newMeRequest(
                accessToken,
                FacebookProfileCallback(loginFragment, accessToken)
        )
        val parameters = Bundle()
        // Only id and email are requested, which are the two fields FacebookProfileCallback reads.
        parameters.putString("fields", "id,email")
        request.parameters = parameters
        request.executeAsync()
    }

}
