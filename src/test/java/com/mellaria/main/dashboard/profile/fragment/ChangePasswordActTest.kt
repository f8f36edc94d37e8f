/*
 * Checks ChangePasswordAct's submit path against the test backend, which holds the player's stored
 * password. Each test logs in with a known password. submit then opens a fresh activity, fills the
 * current, new and confirm fields and taps submit. The test waits on one of three outcomes: a
 * closed screen with a toast and the new stored password; a mismatch message with no
 * change-current-password request; or a refusal message for a wrong current password, with the
 * screen left open.
 */
package com.mellaria.main.dashboard.profile.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.AppTest
import com.abilitygames.elevenwicktes.R
import com.mellaria.helper.EditTextLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ChangePasswordActTest : AppTest() {

    /** Fills the three fields and taps submit. */
    private fun submit(current: String, new: String, confirm: String): ChangePasswordAct {
        val act = launch(ChangePasswordAct::class.java)
        act.findViewById<EditTextLayout>(R.id.edt_old_password).setText(current)
        act.findViewById<EditTextLayout>(R.id.edt_new_password).setText(new)
        act.findViewById<EditTextLayout>(R.id.edt_confirm_new_password).setText(confirm)
        // Asserts the button is enabled first, so a test fails here rather than by pressing a
        // button a user could not press.
        act.findViewById<TextView>(R.id.btn_submit).apply { assertTrue(isEnabled) }.performClick()
        return act
    }

    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /**
     * Waits until message is the text of some view in the window, wherever it is shown.
     */
    private fun waitForMessage(act: ChangePasswordAct, message: String) =
        waitFor("message '$message'") { message in texts(act.window.decorView) }

    @Test
    fun changesThePasswordAndCloses() {
        val user = loginAs("player1", "Secret@123")
        val act = submit("Secret@123", "Better@456", "Better@456")
        waitFor("closed") { act.isFinishing }
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast())
        assertEquals("Better@456", user.password)
    }

    @Test
    fun mismatchedConfirmationIsRefusedBeforeAnyRequest() {
        val user = loginAs("player1", "Secret@123")
        val act = submit("Secret@123", "Better@456", "Better@457")
        waitForMessage(act, act.getString(R.string.confirm_password_dont_match))
        // No change-current-password call was made at all, so the mismatch must be caught before
        // any request is sent.
        assertTrue(backend.calls.none { it.contains("change-current-password") })
        assertEquals("Secret@123", user.password)
    }

    @Test
    fun wrongCurrentPasswordIsRefusedAndTheScreenStays() {
        val user = loginAs("player1", "Secret@123")
        val act = submit("Wrong@123", "Better@456", "Better@456")
        // This is a literal rather than a string resource, so this exact text must appear.
        waitForMessage(act, "Current password is incorrect")
        assertFalse(act.isFinishing)
        assertEquals("Secret@123", user.password)
    }
}
