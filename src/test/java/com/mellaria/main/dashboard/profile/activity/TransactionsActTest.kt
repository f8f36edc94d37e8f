/*
 * Drives TransactionsAct against the test backend: each test logs a player in, writes passbook
 * rows straight into backend.state, opens the activity and waits until the shimmer is hidden
 * before reading the RecyclerView. The helpers all share the backend field. The retry test
 * replaces it mid-test with a freshly started Backend, so rows must be seeded only after that
 * swap. Waits are conditions handed to waitFor rather than fixed sleeps. pull invokes the swipe
 * layout's registered listener directly. Together the tests cover paging, the filter tabs, the
 * empty message, retrying after an offline first load and cancelling a pending withdrawal.
 */
package com.mellaria.main.dashboard.profile.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.AppTest
import backend.Backend
import backend.User
import backend.addPassbook
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class TransactionsActTest : AppTest() {

    /** [count] rows, every third one a bonus credit: "Deposit 1", "Bonus 3", ... */
    private fun seed(user: User, count: Int) = (1..count).forEach {
        // For count 25 this gives 17 deposits of 100.0 and 8 bonus rows (3, 6, ... 24) with no
        // amount and a bonus of 10.0; that is where the filter test's 8 comes from.
        if (it % 3 == 0) backend.state.addPassbook(user, "Deposit", "Bonus $it", 0.0, bonus = 10.0, credit = true)
        else backend.state.addPassbook(user, "Deposit", "Deposit $it", 100.0, credit = true)
    }

    /**
     * Returns only once the shimmer placeholder is gone, so callers read the adapter after the
     * first page has been answered, whether with rows, with none or with an error.
     */
    private fun open(): TransactionsAct = launch(TransactionsAct::class.java).also { act ->
        waitFor("first page") { act.findViewById<View>(R.id.shimmer_transactions).visibility == View.GONE }
    }

    private fun list(act: TransactionsAct) = act.findViewById<RecyclerView>(R.id.rv_transactions)

    private fun rows(act: TransactionsAct) = list(act).adapter!!.itemCount

    /** Pulls the list down, as the user's swipe does: the layout's own refresh listener runs. */
    private fun pull(act: TransactionsAct) {
        val swipe = act.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // Reads the library's private mListener by reflection: if that field were renamed,
        // getDeclaredField would throw NoSuchFieldException, and a null listener makes the cast
        // below throw.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Collects the text of every TextView below v, depth first, so a message can be found wherever
     * it is shown in the window.
     */
    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    @Test
    fun pagesThroughThePassbookAndFiltersIt() {
        seed(loginAs("player1"), 25)
        val act = open()
        // 25 rows are seeded but only 20 appear: the first page stops at 20.
        assertEquals(20, rows(act))
        // newest first
        assertEquals("Deposit 25", act.transactionList[0].particular)

        // Scrolling to the last loaded row, index 19, asks for the next page, which brings the
        // remaining 5 rows for 25 in all.
        list(act).scrollToPosition(19)
        waitFor("second page") { rows(act) == 25 }

        // The third tab must leave only the 8 bonus rows that seed wrote.
        act.findViewById<TabLayout>(R.id.tl_filter).getTabAt(2)!!.select()
        waitFor("bonus rows") { rows(act) == 8 }
        assertTrue(act.transactionList.all { it.particular!!.startsWith("Bonus") })
    }

    @Test
    fun emptyPassbookShowsTheNoDataMessage() {
        loginAs("player1")
        val act = open()
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.layout_no_data).visibility)
        assertEquals(act.getString(R.string.no_transaction_found), act.findViewById<TextView>(R.id.tv_no_data_message).text.toString())
    }

    @Test
    fun aFailedLoadIsRetriedByPullingToRefresh() {
        loginAs("player1")
        // no network: the first page fails
        online(false)
        // Both the network flag and the backend are down, so the first page request fails and the
        // list stays empty.
        backend.stop()
        val act = open()
        assertEquals(0, rows(act))
        waitFor("error message") { act.getString(R.string.error_internet_connection) in texts(act.window.decorView) }

        online(true)
        // A new Backend replaces the stopped one and the player logs in against it, so the rows
        // seeded next land in the state that the refresh reads.
        backend = Backend().start()
        val user = loginAs("player1")
        seed(user, 3)
        pull(act)
        waitFor("refreshed") { rows(act) == 3 }
        // the list asks for the next page at once: let that (empty) answer come first
        waitFor("end of list") { backend.calls.count { it.endsWith("my-passbook-v2") } == 2 && act.findViewById<View>(R.id.progress_load_more).visibility == View.GONE }
        backend.state.addPassbook(user, "Winning", "Won a contest", 50.0, credit = true)
        pull(act)
        waitFor("new row") { rows(act) == 4 }
        assertEquals("Won a contest", act.transactionList[0].particular)
    }

    @Test
    fun cancelsThePendingWithdrawal() {
        val user = loginAs("player1")
        seed(user, 2)
        // The returned row is kept so its order_status can be checked after the cancel.
        val pending = backend.state.addPassbook(user, "Withdraw", "Withdrawal request", 70.0, credit = false, status = "Pending")
        val act = open()
        waitFor("pending banner") { act.findViewById<View>(R.id.ll_pending_withdrawal).visibility == View.VISIBLE }
        // The banner must show the 70.0 amount of the pending request.
        assertTrue(act.findViewById<TextView>(R.id.tv_pending_withdrawal_msg).text.contains("70"))

        act.findViewById<View>(R.id.btn_cancel_withdrawal_request).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("banner hidden") { act.findViewById<View>(R.id.ll_pending_withdrawal).visibility == View.GONE }
        assertEquals("Cancel", pending["order_status"].asString)
        // After the cancel, winnings must equal the withdrawn 70.0.
        assertEquals(70.0, user.winnings, 0.0)
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
    }
}
