/*
 * Helpers the wallet tests share on top of AuthScreens: a recursive text search over a view tree
 * and waits that poll until a row or dialog shows. It also provides reflection on a screen's
 * private fields and glue for activity results between two launched activities.
 */
package app.account.kyc

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.AuthScreens
import com.abilitygames.elevenwicktes.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** What the wallet tests share (the screens, messages and typing of AuthScreens, plus rows and dialogs). */
abstract class WalletScreens : AuthScreens() {

    /** The views under [root] (itself included) showing exactly [text]. */
    fun withText(root: View, text: String): List<TextView> = when {
        // Only an exact match counts, so partial text yields an empty list.
        root is TextView && root.text.toString() == text -> listOf(root)
        // Depth-first, so results come in child order.
        root is ViewGroup -> (0 until root.childCount).flatMap { withText(root.getChildAt(it), text) }
        else -> emptyList()
    }

    /** The row of a list (a direct child of [list]) that shows [text], once it is there. */
    fun row(list: ViewGroup, text: String): View {
        // Polls until some direct child has the text anywhere below it, then returns the first
        // such child as the row.
        waitFor("row $text") { (0 until list.childCount).any { withText(list.getChildAt(it), text).isNotEmpty() } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { withText(it, text).isNotEmpty() }
    }

    /** A private field of a screen, for what it keeps but doesn't show (e.g. limits it loaded). */
    fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    fun View.setTextOf(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /** The alert dialog shown last, once one shows (android.app.AlertDialog, as the app builds them). */
    fun dialog(): AlertDialog {
        // Polls until the latest AlertDialog is showing, so a dismissed dialog does not count.
        waitFor("a dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /** The message dialog (DialogBuilder's, an androidx one) shown last, once it shows. */
    fun anyDialog(): android.app.Dialog {
        // Also requires a tv_message view, so a latest dialog without one keeps the wait going.
        waitFor("a dialog") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.tv_message) != null } == true }
        return ShadowDialog.getLatestDialog()
    }

    fun android.app.Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun AlertDialog.title(): String = shadowOf(this).title.toString()
    fun AlertDialog.ok() = getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** Launches [cls] once [act] starts it (after the stand-in's answer, say). */
    fun <T : Activity> started(act: Activity, cls: Class<T>): T {
        // peekNextStartedActivity does not remove the intent, so it is still queued when follow
        // runs.
        waitFor(cls.simpleName) { shadowOf(act).peekNextStartedActivity()?.component?.className == cls.name }
        return follow(act, cls)
    }

    /** Hands the result [child] finished with back to [parent] that started it, as the system does. */
    fun returnResult(parent: Activity, child: Activity) =
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
}
