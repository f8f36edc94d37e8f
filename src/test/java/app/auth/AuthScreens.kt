/*
 * Gets tests to the auth screens and reads what they show. splash launches SplashAct and waits for
 * the login/sign-up choice, and openLogin and openSignUp tap through it into the next activity.
 * screen waits for a fragment's view, message finds the snackbar text by walking the window's view
 * tree, and the assert helpers poll on that. loggedInUser and account tie the token stored on the
 * device to backend.state's users.
 */
package app.auth

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.AppTest
import app.game.ViewIds
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.SplashAct
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.prelogin.login.LoginAct
import com.mellaria.main.prelogin.register.RegisterAct
import org.robolectric.Shadows.shadowOf

/** What the start, login, sign-up and forgot-password tests share: the way in from the splash, typing, messages. */
abstract class AuthScreens : AppTest() {

    /** A later launch's splash (walkthrough already seen), its login / sign-up choice showing. */
    fun splash(): SplashAct {
        // commit() rather than apply(), so the value is written before the splash reads it.
        context.getSharedPreferences("11Wickets", 0).edit().putBoolean("2", false).commit()
        val splash = launch(SplashAct::class.java)
        // isShown needs the view and all its parents visible, so this waits until the choice is
        // actually on screen.
        waitFor("login choice") { splash.findViewById<View>(ViewIds.ll_enter_login)?.isShown == true }
        return splash
    }

    fun openLogin(): LoginAct = splash().let {
        it.findViewById<View>(ViewIds.ll_enter_login).performClick()
        follow(it, LoginAct::class.java)
    }

    fun openSignUp(): RegisterAct = splash().let {
        it.findViewById<View>(ViewIds.ll_enter_sign_up).performClick()
        follow(it, RegisterAct::class.java)
    }

    /** The fragment of [cls] once its view is up (the screen shows it). */
    fun <T : Fragment> FragmentActivity.screen(cls: Class<T>): T {
        try {
            // A fragment that is added but has no view yet does not count.
            waitFor(cls.simpleName) { supportFragmentManager.fragments.any { cls.isInstance(it) && it.view != null } }
        } catch (e: AssertionError) {
            // On timeout, reports the current message bar text to show where the flow stopped.
            throw AssertionError("no ${cls.simpleName}; the screen shows <${message(this)}>")
        }
        // last{} returns the newest instance when several of that type are present.
        return cls.cast(supportFragmentManager.fragments.last { cls.isInstance(it) })!!
    }

    /**
     * Sets the text on the EditText inside EditTextLayout, so the field's text watchers run as
     * they would for typing.
     */
    fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditTextLayout>(id).editText.setText(text)

    fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /** The text of the message bar the screen shows last (BaseAct's snackbars), or null. */
    fun message(act: Activity): String? {
        fun find(v: View): List<TextView> = when {
            // Material's snackbar_text id finds the message view whichever screen raised it.
            v.id == com.google.android.material.R.id.snackbar_text && v is TextView -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Takes the one found last in tree order, or null when no snackbar is up.
        return find(act.window.decorView).lastOrNull()?.text?.toString()
    }

    /** Waits until the screen's message bar shows [text]. */
    fun assertShows(act: Activity, text: String) = try {
        // Polls for the exact text, so a different message keeps it waiting until the timeout.
        waitFor(text) { message(act) == text }
    } catch (e: AssertionError) {
        throw AssertionError("expected the message <$text>, showing <${message(act)}>")
    }

    /**
     * Waits until no message bar shows. A message shown while another still shows waits for it in
     * material's SnackbarManager, which holds the waiting one only weakly (a GC can drop it): a test
     * that expects a second message lets the first one's time run out first.
     */
    fun awaitNoMessage(act: Activity) = waitFor("message gone", timeoutMs = 60_000) { message(act) == null }

    /**
     * Only peeks, so the HomeAct intent stays queued for a later check.
     */
    fun waitForHome(from: Activity) =
        waitFor("home") { shadowOf(from).peekNextStartedActivity()?.component?.className == HomeAct::class.java.name }

    /** The user the token stored on the device names at the stand-in. */
    fun loggedInUser(): backend.User? =
        backend.state.tokens[context.getSharedPreferences("11Wickets", 0).getString("1", "")]

    /** A user known to the stand-in only (not logged in on the device). */
    fun account(username: String = "rahul", password: String = "Secret@123"): backend.User =
        backend.state.addUser(username, "$username@mail.example", "98${(76543210 + backend.state.users.size)}", password)
}
