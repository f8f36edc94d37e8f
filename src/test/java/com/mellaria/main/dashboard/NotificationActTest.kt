/*
 * Tests the notification list: paging as the user scrolls, pull to refresh, the error snackbar
 * followed by a retry, and the empty state. open logs in and launches NotificationAct directly,
 * and title lays the list out to read one row's title. pull runs the refresh listener that the
 * screen gave its SwipeRefreshLayout, read by reflection because the layout does not expose it.
 */
package com.mellaria.main.dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.AppTest
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NotificationActTest : AppTest() {

    private fun open(): NotificationAct {
        loginAs()
        return launch(NotificationAct::class.java)
    }

    private fun rows(act: NotificationAct): RecyclerView = act.findViewById(ViewIds.rv_notification)

    private fun title(act: NotificationAct, position: Int): String {
        val rv = rows(act)
        // Lays out the list in a fixed box so that view holders exist for the positions being
        // read.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(ViewIds.tv_title).text.toString()
    }

    /** A pull on the list, as the user's swipe ends: the listener the screen registered runs. */
    private fun pull(act: NotificationAct) {
        // mListener is a private field of SwipeRefreshLayout. Calling its onRefresh directly skips
        // the swipe gesture itself.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(act.findViewById(ViewIds.swipe_refresh_layout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Whether a snackbar on the screen shows [text]. */
    private fun snackbarShows(act: NotificationAct, text: String): Boolean =
        act.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == text

    @Test
    fun listsTheNotificationsAndPagesOnScroll() {
        // 57 notes are added on top of the seed's three. The first page holds 50, and the second
        // page brings the total to 60.
        repeat(57) { backend.state.home.addNotification("Note $it", "Message $it") }
        val act = open()
        waitFor("first page") { rows(act).adapter!!.itemCount == 50 }
        // The list shows the newest first, so the last note added is at the top.
        assertEquals("Note 56", title(act, 0))
        assertEquals(act.getString(R.string.notifications_title), act.findViewById<TextView>(ViewIds.txt_title).text.toString())
        // Scrolling to the last loaded row sets off the request for the next page.
        rows(act).scrollToPosition(49)
        waitFor("second page") { rows(act).adapter!!.itemCount == 60 }
        // Row 59 is the oldest notification, one of the seed's, titled Bonus.
        assertEquals("Bonus", title(act, 59))
    }

    @Test
    fun pullToRefreshLoadsTheListAgain() {
        val act = open()
        waitFor("list") { rows(act).adapter!!.itemCount == 3 }
        // the short first page asks for the next at once; a pull before its (empty) answer would race it
        waitFor("end of the list") {
            // Two requests mean that both the first page and its follow-up were sent. The hidden
            // load-more progress means the follow-up's answer has been handled.
            backend.calls.count { it == "POST /notifications" } == 2 && act.findViewById<View>(ViewIds.progress_load_more).visibility != View.VISIBLE
        }
        backend.state.home.addNotification("New league", "Join now")
        // A refresh reloads from the first page, so the new note appears at the top and the count
        // goes from 3 to 4.
        pull(act)
        waitFor("refreshed list") { rows(act).adapter!!.itemCount == 4 }
        assertEquals("New league", title(act, 0))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndAPullRetries() {
        // While notificationsDown is set, the backend fails the request with the message that the
        // snackbar check below expects.
        backend.state.home.notificationsDown = true
        val act = open()
        waitFor("error") { snackbarShows(act, "Notifications are unavailable, try again") }
        // On failure the shimmer placeholder is hidden rather than left running.
        assertEquals(View.GONE, act.findViewById<View>(ViewIds.shimmer_notification).visibility)
        backend.state.home.notificationsDown = false
        // Clearing the flag and pulling must load the list, so a first load that failed can be
        // retried with a pull.
        pull(act)
        waitFor("list") { rows(act).adapter!!.itemCount == 3 }
    }

    @Test
    fun noNotificationsShowsTheEmptyMessageAndBackLeaves() {
        // With no notifications the first answer is empty, so the no-data layout and its message
        // show.
        backend.state.home.notifications.clear()
        val act = open()
        waitFor("empty message") { act.findViewById<View>(ViewIds.layout_no_data).visibility == View.VISIBLE }
        assertEquals(act.getString(R.string.no_notification_found), act.findViewById<TextView>(ViewIds.tv_no_data_message).text.toString())
        act.findViewById<View>(ViewIds.iv_back).performClick()
        assertTrue(act.isFinishing)
    }
}
