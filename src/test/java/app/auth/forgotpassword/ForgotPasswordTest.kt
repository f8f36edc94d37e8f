/*
 * Walks the email reset path from the login screen. The OTP is read from backend.state.otps for
 * the user's email, a mismatched confirmation is refused with a message, and the matching one
 * changes the stored password. Logging in with the new password then reaches home as that user.
 */
package app.auth.forgotpassword

import app.auth.AuthScreens
import com.abilitygames.elevenwicktes.R
import org.junit.Assert.assertEquals
import org.junit.Test

class ForgotPasswordTest : AuthScreens() {

    @Test
    fun resetByEmailOtpThenLogInWithTheNewPassword() {
        val user = account("rahul")
        val login = openLogin()
        login.screen(LoginFragment::class.java).click(R.id.tv_forget_password)
        val forgot = login.screen(ForgotPasswordFragment::class.java)
        forgot.click(R.id.tv_via_email)
        forgot.type(R.id.edt_forgot_password_email, user.email)
        forgot.click(R.id.btn_forgot_password_submit)
        val verify = login.screen(ForgotPasswordVerifyFragment::class.java)
        verify.type(R.id.edt_verification_frg_otp, backend.state.otps[user.email]!!)
        verify.type(R.id.edt_verification_password, "Fresh@456")
        // This does not match the password above, so verify must show the mismatch message.
        verify.type(R.id.edt_verification_confirm_password, "Fresh@789")
        verify.click(R.id.btn_verification_frg_verify)
        assertShows(login, context.getString(R.string.confirm_password_dont_match))
        verify.type(R.id.edt_verification_confirm_password, "Fresh@456")
        verify.click(R.id.btn_verification_frg_verify)
        // Both reset fragments are gone once the reset succeeds.
        waitFor("back at login") { login.supportFragmentManager.fragments.none { it is ForgotPasswordFragment || it is ForgotPasswordVerifyFragment } }
        assertEquals("Fresh@456", user.password)

        val form = login.screen(LoginFragment::class.java)
        form.type(R.id.edt_login_email, user.email)
        form.type(R.id.edt_login_password, "Fresh@456")
        form.click(R.id.btn_login)
        waitForHome(login)
        assertEquals(user, loggedInUser())
    }
}
