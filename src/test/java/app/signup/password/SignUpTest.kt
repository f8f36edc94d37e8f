/*
 * Drives the sign-up form through the AuthScreens helpers. One test signs up through the OTP and
 * password step to the dashboard. Another covers the checks made first in the app and then by the
 * server before the OTP step may open. A third clicks the terms link inside the checkbox label.
 * Because fill types every field, sets both checkboxes and submits, one test can resubmit the same
 * fragment several times with different inputs.
 */
package app.signup.password

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.CheckBox
import android.widget.CompoundButton
import app.auth.AuthScreens
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.dashboard.more.MoreWebViewAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SignUpTest : AuthScreens() {

    /**
     * Clicks only when the box is in the other state, so asking twice for the same state leaves
     * the box alone instead of toggling it back.
     */
    private fun SignUpFragment.check(id: Int, on: Boolean) =
        requireView().findViewById<CompoundButton>(id).let { if (it.isChecked != on) it.performClick() }

    /**
     * The email is built from the username, so reusing a username also reuses its email. The terms
     * box is always ticked, and the adult box is ticked unless adult is false.
     */
    private fun SignUpFragment.fill(username: String, mobile: String, adult: Boolean = true) {
        type(R.id.edt_sign_up_username, username)
        type(R.id.edt_sign_up_email, "$username@mail.example")
        type(R.id.edt_sign_up_mobile, mobile) // the field keeps its "+91" prefix
        check(R.id.ck_bx_above_18_yrs, adult)
        check(R.id.ck_bx_terms_condition, true)
        click(R.id.btn_sign_up_)
    }

    @Test
    fun newUserSignsUpWithTheOtpAndIsLoggedIn() {
        val act = openSignUp()
        act.screen(SignUpFragment::class.java).fill("newfan", "+919123456780")
        val confirm = act.screen(ConfirmPasswordFragment::class.java)
        // sent on its own, with a reCAPTCHA token (the stand-in refuses a send without one)
        waitFor("OTP sent") { backend.state.otps["9123456780"] != null }
        // Types the OTP the backend recorded under the ten-digit number, without its prefix, so no
        // message has to be read.
        confirm.type(R.id.edt_confirm_pass_otp, backend.state.otps["9123456780"]!!)
        confirm.type(R.id.edt_confirm_pass_password, "Secret@123")
        confirm.type(R.id.edt_confirm_pass_confirm_password, "Secret@123")
        confirm.click(R.id.btn_get_started)
        waitForHome(act)
        val user = backend.state.findUser("newfan")!!
        assertEquals(user, loggedInUser())
        // The user is stored with the ten digits after the prefix as the phone, and with the
        // password that was typed twice.
        assertEquals("9123456780" to "Secret@123", user.phone to user.password)
    }

    @Test
    fun theFormIsCheckedBeforeAndByTheServer() {
        account("rahul")
        val act = openSignUp()
        val form = act.screen(SignUpFragment::class.java)
        // A mobile number this short is refused in the app itself, before any request is made.
        form.fill("newfan", "+9112345")
        assertShows(act, context.getString(R.string.invalid_mobile_message))
        // Waits for the message to go so the next assertShows cannot match the message left over
        // from this submission.
        awaitNoMessage(act)
        form.fill("newfan", "+919123456780", adult = false)
        assertShows(act, context.getString(R.string.ck_bx_error_18_yrs))
        awaitNoMessage(act)
        // Neither of the two submissions refused in the app reached the server's exists check.
        assertFalse(backend.calls.any { it.contains("email-phone-exists") })
        // The account() call above created rahul, so the server reports the name as taken and the
        // OTP step must not open.
        form.fill("rahul", "+919123456780")
        assertShows(act, "Username already taken")
        assertNull(act.supportFragmentManager.fragments.firstOrNull { it is ConfirmPasswordFragment })
    }

    @Test
    fun theTermsLinkOpensTheTermsPage() {
        val act = openSignUp()
        val box = act.screen(SignUpFragment::class.java).requireView().findViewById<CheckBox>(R.id.ck_bx_terms_condition)
        val text = box.text as Spanned
        // Picks the clickable span whose covered text equals the terms string, then clicks it the
        // way a tap on that word would.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == context.getString(R.string.terms_condition) }
            .onClick(box)
        val page = shadowOf(act).nextStartedActivity
        assertEquals(MoreWebViewAct::class.java.name, page.component!!.className)
        // The web page screen receives its page slug in the extra keyed "35".
        assertEquals("terms-and-conditions", page.getStringExtra("35"))
    }
}
