/*
 * Follows a language change that starts on the login screen. Under Robolectric the change-language
 * button only records the intent it starts. The test therefore launches ChangeLanguageAct itself
 * from that intent, chooses Bengali, confirms the dialog and waits for the chooser to finish.
 * Robolectric does not pass results between activities, so receiveResult hands the chooser's
 * result code and intent back to the login activity. That activity is then expected to open
 * LoginAct again with its login button in Bengali.
 */
package com.mellaria.main.dashboard.profile.fragment

import android.app.AlertDialog
import android.content.res.Configuration
import android.widget.TextView
import app.auth.AuthScreens
import app.auth.forgotpassword.LoginFragment
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.prelogin.login.LoginAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Locale

class ChangeLanguageTest : AuthScreens() {

    @Test
    fun choosingBengaliFromTheLoginScreenShowsItInBengali() {
        val english = context.getString(R.string.login)
        val login = openLogin()
        login.screen(LoginFragment::class.java).click(R.id.btn_change_language)
        val request = shadowOf(login).nextStartedActivity
        val languages = launch(ChangeLanguageAct::class.java, request)
        languages.findViewById<TextView>(R.id.btn_bengali).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("language chosen") { languages.isFinishing }
        shadowOf(login).receiveResult(request, shadowOf(languages).resultCode, shadowOf(languages).resultIntent)

        val again = follow(login, LoginAct::class.java)
        val bengali = context.createConfigurationContext(Configuration().apply { setLocale(Locale("bn")) })
            .getString(R.string.login)
        // This guards the last check: if Bengali had no login string of its own, the two would
        // match and the button assertion would prove nothing.
        assertNotEquals(english, bengali)
        val button = again.screen(LoginFragment::class.java).requireView().findViewById<TextView>(R.id.btn_login)
        assertEquals(bengali, button.text.toString())
    }
}
