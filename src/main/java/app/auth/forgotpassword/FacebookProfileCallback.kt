/*
 * Receives the Graph "me" response for a Facebook login. On success it sends the email, the id,
 * the access token string and the Facebook provider to the login fragment's verifySocialLogin. On
 * a Graph error it shows that error's message, or the generic something_went_wrong string when the
 * message is null.
 */
package app.auth.forgotpassword

import app.game.GameTabRegistry.LoginProvider
import com.abilitygames.elevenwicktes.R
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONObject

class FacebookProfileCallback(
        val loginFragment: LoginFragment,
        private val accessToken: AccessToken
) : GraphRequest.GraphJSONObjectCallback {

    override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse) {
        // A Graph error is shown, and nothing is forwarded.
        if (response.error == null) {
            val responseJson = response.jsonObject
            // A null JSON body gives empty strings for both email and id, so verifySocialLogin
            // never receives null here.
            val email: String = responseJson?.optString("email") ?: ""
            val id: String = responseJson?.optString("id") ?: ""

            // The token string comes from the AccessToken passed in by FacebookLoginCallback, not
            // from the Graph response.
            val token: String = accessToken.token
            loginFragment.verifySocialLogin(email, id, token, LoginProvider.FACEBOOK)
        } else {
            loginFragment.showErrorMessage(
                response.error.errorMessage ?: loginFragment.getString(R.string.something_went_wrong))
        }
    }
}
