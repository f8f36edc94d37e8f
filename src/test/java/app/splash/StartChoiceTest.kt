/*
 * Opens the login screen and the sign-up screen from the start choice, and relies on screen() to
 * find the expected fragment in each.
 */
package app.splash

import app.auth.AuthScreens
import app.auth.forgotpassword.LoginFragment
import app.signup.password.SignUpFragment
import org.junit.Test

class StartChoiceTest : AuthScreens() {

    @Test
    fun loginAndSignUpButtonsOpenTheirScreens() {
        openLogin().screen(LoginFragment::class.java)
        openSignUp().screen(SignUpFragment::class.java)
    }
}
