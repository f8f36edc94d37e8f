package app.auth.forgotpassword

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.auth.AuthScreens
import app.signup.password.SignUpFragment
import com.abilitygames.elevenwicktes.R
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookRequestError
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.mellaria.helper.EditTextLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AuthScreens() {

    private fun loginWith(login: String, password: String) = openLogin().also {
        val form = it.screen(LoginFragment::class.java)
        form.type(R.id.edt_login_email, login)
        form.type(R.id.edt_login_password, password)
        form.click(R.id.btn_login)
    }

    @Test
    fun rightPasswordLogsInFetchesTheProfileAndOpensHome() {
        val user = account("rahul")
        val login = loginWith(user.email, "Secret@123")
        waitForHome(login)
        assertEquals(user, loggedInUser())
        // Key "4" of the 11Wickets preferences is where AppTest.loginAs also keeps the username,
        // so a real login stores it in the same place.
        assertEquals("rahul", context.getSharedPreferences("11Wickets", 0).getString("4", ""))
    }

    @Test
    fun wrongPasswordShowsTheServersErrorAndLogsNobodyIn() {
        val user = account("rahul")
        // The phone number is accepted as the login, as the email is.
        val login = loginWith(user.phone, "Wrong@123")
        assertShows(login, "Incorrect password")
        assertNull(loggedInUser())
        // No activity is started, so after the error the user stays on the login screen.
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun loginNeedsBothFieldsAndAValidPassword() {
        val login = openLogin()
        val form = login.screen(LoginFragment::class.java)
        val button = form.requireView().findViewById<TextView>(R.id.btn_login)
        form.type(R.id.edt_login_email, "rahul@mail.example")
        // The button waits for both fields. Any password text enables it, and "abc" is judged only
        // on the tap.
        assertFalse(button.isEnabled)
        form.type(R.id.edt_login_password, "abc")
        assertTrue(button.isEnabled)
        button.performClick()
        assertShows(login, context.getString(R.string.invalid_password_message))
        assertFalse(backend.calls.any { it.contains("login") })
    }

    @Test
    fun otpLoginSendsResendsAndVerifiesTheOtp() {
        // A user in otpLogin is asked for an OTP after the password instead of being logged in at
        // once.
        val user = account("rahul").also { backend.state.auth.otpLogin.add(it) }
        val login = loginWith(user.phone, "Secret@123")
        val otp = login.screen(OtpVerifyFragment::class.java)
        val first = backend.state.otps[user.phone]!!
        assertShows(login, context.getString(R.string.otp_sent_mobile_success))
        // The same message follows the resend, so the first one must be gone before the message is
        // checked again.
        awaitNoMessage(login)
        otp.click(R.id.tv_resend_code)
        waitFor("second OTP") { backend.state.otps[user.phone] != first }
        assertShows(login, context.getString(R.string.otp_sent_mobile_success))
        awaitNoMessage(login)
        otp.type(R.id.edt_verification_frg_otp, first)
        otp.click(R.id.btn_verification_frg_verify)
        // After the resend the first OTP is refused; only the latest one sent logs in.
        assertShows(login, "Invalid OTP")
        otp.type(R.id.edt_verification_frg_otp, backend.state.otps[user.phone]!!)
        otp.click(R.id.btn_verification_frg_verify)
        waitForHome(login)
        assertEquals(user, loggedInUser())
    }

    @Test
    fun googleAccountOfAUserLogsInThroughVerifySocialCheck() {
        val user = account("rahul")
        backend.state.auth.socialTokens["google-id-token"] = user.email
        val login = openLogin()
        login.screen(LoginFragment::class.java).click(R.id.rl_google_login)
        val signIn = shadowOf(login).nextStartedActivityForResult.intent
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.component!!.className)
        // what play-services-auth's sign-in activity hands back for the account picked (zab: the SDK's from-JSON factory)
        val account = GoogleSignInAccount.zab("""{"id": "g-1", "tokenId": "google-id-token", "email": "${user.email}",
            "expirationTime": ${System.currentTimeMillis() / 1000 + 3600}, "obfuscatedIdentifier": "g-1", "grantedScopes": []}""")
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        waitForHome(login)
        // The Google login goes through the social registration call and ends logged in as the
        // known user.
        assertTrue("POST /social-register/v2" in backend.calls)
        assertEquals(user, loggedInUser())
    }

    @Test
    fun facebookAccountWithoutAUserGoesOnToSignUpWithItsEmail() {
        backend.state.auth.socialTokens["fb-token"] = "newfan@mail.example"
        val login = openLogin()
        val form = login.screen(LoginFragment::class.java)
        // the Graph "me" answer for the Facebook login (graph.facebook.com can't be reached here)
        val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-1", listOf("email"), null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        // a Graph error (an expired session, say) is shown, and nothing goes on
        FacebookProfileCallback(form, token).onCompleted(null,
            GraphResponse(null, null, FacebookRequestError(190, "OAuthException", "Session has expired")))
        assertShows(login, "Session has expired")
        assertTrue(backend.calls.none { it.contains("social") })
        val me = JSONObject("""{"id": "fb-1", "email": "newfan@mail.example"}""")
        FacebookProfileCallback(form, token).onCompleted(me, GraphResponse(null, null, me.toString(), me))
        val signUp = login.screen(SignUpFragment::class.java)
        assertEquals("newfan@mail.example",
            signUp.requireView().findViewById<EditTextLayout>(R.id.edt_sign_up_email).getInputText())
        assertNull(loggedInUser())
    }
}
