/*
 * Tests the withdraw flow in WithdrawAct. open launches it with the extras the profile tab sends,
 * then waits until WithdrawFragment has loaded whether bank details exist and its minimum from
 * backend.state.wallet.withdrawLimits. The tests add and view payout details on their own
 * fragments, then request withdrawals whose checks run in order: minimum, method, winnings, KYC.
 * BuildConfig.IS_BANGLA_APP is static and set back to false after each test.
 */
package app.account.kyc

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import app.game.BuildConfig
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.google.gson.JsonObject
import com.mellaria.main.dashboard.profile.activity.WithdrawAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WithdrawTest : WalletScreens() {

    /** The withdraw screen as the profile opens it for the winnings, once it shows the user's account state. */
    private fun open(winnings: Double): Pair<WithdrawAct, WithdrawFragment> {
        // Under "62" the winnings go in as "₹<amount>", with "62.1" set to true, matching what the
        // profile tab puts in.
        val act = launch(WithdrawAct::class.java, Intent(context, WithdrawAct::class.java)
            .putExtras(bundleOf("62" to "₹$winnings", "62.1" to true)))
        val form = act.screen(WithdrawFragment::class.java)
        // bankAvailable stays null until the account state loads, and it is read through field()
        // because the screen keeps it private.
        waitFor("account state") { form.field("bankAvailable") != null }
        // Comparing with the backend's minimum, rather than checking for null, means this holds
        // only once the limits answer has arrived.
        waitFor("limits") { form.field("minAmount") == backend.state.wallet.withdrawLimits.min }
        return act to form
    }

    /**
     * The same link reads as add or view depending on whether details exist, and it opens the
     * matching fragment.
     */
    private fun WithdrawFragment.link(): TextView = requireView().findViewById(ViewIds.tv_view_add_bank_details)

    private fun withdraw(form: WithdrawFragment, amount: String) {
        // The amount is set as plain TextView text, unlike the EditTextLayout fields that type()
        // fills.
        form.requireView().setTextOf(ViewIds.edt_withdraw_amount, amount)
        form.click(ViewIds.btn_proceed_withdraw)
    }

    /**
     * A PAN number plus panVerify "1" is what lets the withdrawal past the KYC check in these
     * tests.
     */
    private fun verifiedKyc(user: backend.User) = backend.state.wallet.kyc(user).apply { panNo = "ABCDE1234F"; panVerify = "1" }

    @After
    fun indiaApp() {
        BuildConfig.IS_BANGLA_APP = false
    }

    @Test
    fun bankDetailsAreAddedCheckedByTheServerAndShown() {
        val user = loginAs()
        val (act, form) = open(0.0)
        assertEquals(context.getString(R.string.add_bank_details), form.link().text.toString())
        form.link().performClick()
        val add = act.screen(AddBankDetailsFragment::class.java)
        val save = add.requireView().findViewById<View>(ViewIds.btn_save_bank_details)
        add.type(ViewIds.edt_bank_detail_bank_name, "HDFC Bank")
        add.type(ViewIds.edt_bank_detail_bank_branch_name, "Andheri")
        add.type(ViewIds.edt_bank_detail_bank_account_name, "Player One")
        add.type(ViewIds.edt_bank_detail_bank_account_number, "50100012345678")
        // Four of five fields filled, so save stays disabled.
        assertFalse(save.isEnabled)
        add.type(ViewIds.edt_bank_detail_ifsc_code, "HDFC12345")
        assertTrue(save.isEnabled)
        save.performClick()
        // Save was enabled, so this error comes from the save attempt itself, not from the field
        // check.
        assertShows(act, "Invalid IFSC code")
        add.type(ViewIds.edt_bank_detail_ifsc_code, "HDFC0001234")
        save.performClick()
        // The add fragment removes itself once saving succeeds.
        waitFor("back on the withdraw screen") { !add.isAdded }
        // The backend keeps the details by user id as a JsonObject, with the account number under
        // ac_no.
        assertEquals("50100012345678", backend.state.wallet.banks[user.id]!!["ac_no"].asString)
        assertEquals(context.getString(R.string.view_bank_details), form.link().text.toString())
        form.link().performClick()
        val shown = act.screen(ViewBankDetailsFrag::class.java).requireView()
        assertEquals(listOf("HDFC Bank", "Andheri", "Player One", "50100012345678", "HDFC0001234"),
            listOf(ViewIds.tv_bank_name, ViewIds.tv_bank_branch_name, ViewIds.tv_bank_account_name, ViewIds.tv_bank_account_number,
                ViewIds.tv_bank_ifsc_code).map { shown.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun withdrawalChecksAmountMethodWinningsAndKycBeforeItIsRequested() {
        val user = loginAs().apply { winnings = 300.0 }
        backend.state.wallet.banks[user.id] = JsonObject().apply {
            addProperty("bank_name", "HDFC Bank-Andheri"); addProperty("bank_ac_name", "Player One")
            addProperty("ac_no", "50100012345678"); addProperty("ifsc", "HDFC0001234")
        }
        val (act, form) = open(user.winnings)
        val types = form.requireView().findViewById<LinearLayout>(ViewIds.ll_withdraw_type)
        // The India app offers two withdraw types.
        waitFor("withdraw types") { types.childCount == 2 }
        assertEquals("Minimum withdrawal is ₹200", form.requireView().findViewById<TextView>(ViewIds.tv_min_withdraw_amount).text.toString())
        // 150 is below the 200 minimum, so this fails first.
        withdraw(form, "150")
        assertShows(act, "Minimum withdrawal is ₹200")
        // 250 passes the minimum, but no withdraw type is chosen yet.
        withdraw(form, "250")
        assertShows(act, context.getString(R.string.select_withdraw_type))
        // The instant option is listed but cannot be picked.
        assertFalse(row(types, "Instant bank transfer").findViewById<RadioButton>(ViewIds.rb).isEnabled)
        row(types, "Bank transfer (IMPS)").findViewById<RadioButton>(ViewIds.rb).performClick()
        // With a type chosen, 400 exceeds the 300 in winnings.
        withdraw(form, "400")
        assertShows(act, "You can withdraw up to ₹300.0 of your winnings")
        // 250 now passes every amount check, but without KYC the popup blocks it and winnings stay
        // 300.
        withdraw(form, "250")
        val popup = anyDialog()
        assertEquals("Verify your KYC documents before you withdraw", popup.text(R.id.tv_message))
        popup.findViewById<View>(R.id.btn_action).performClick()
        assertEquals(300.0, user.winnings, 0.0)

        verifiedKyc(user)
        withdraw(form, "250")
        // 300 - 250 = 50 once the request is accepted.
        waitFor("request sent") { user.winnings == 50.0 }
        val sent = anyDialog()
        assertEquals(context.getString(R.string.dialog_title_withdraw_success), sent.text(R.id.tv_title))
        val row = backend.state.passbook.last()
        // The new passbook row records a pending debit.
        assertEquals(listOf("Withdraw", "Pending", "Dr"), listOf("transaction_type", "order_status", "type").map { row[it].asString })
        sent.findViewById<View>(R.id.btn_action).performClick()
        waitFor("withdraw screen closed") { act.isFinishing }
        // The screen finishes with RESULT_OK for whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
    }

    @Test
    fun banglaAppWithdrawsToAMobileWalletAddedOnItsOwnForm() {
        BuildConfig.IS_BANGLA_APP = true
        val user = loginAs().apply { winnings = 500.0 }
        verifiedKyc(user)
        val (act, form) = open(user.winnings)
        // The Bangla app shows no withdraw type rows.
        assertEquals(0, form.requireView().findViewById<LinearLayout>(ViewIds.ll_withdraw_type).childCount)
        // btn_paytm picks the mobile wallet method, and the link switches to that method's
        // wording.
        form.click(ViewIds.btn_paytm)
        assertEquals(context.getString(R.string.add_bank_details_bkash), form.link().text.toString())
        form.link().performClick()
        val add = act.screen(BankDetailsFragment::class.java)
        assertEquals(context.getString(R.string.bank_detail_screen_title_bkash),
            add.requireView().findViewById<TextView>(ViewIds.txt_title).text.toString())
        add.type(ViewIds.edt_bank_detail_bank_account_number, "0171234567")
        add.click(ViewIds.btn_save_bank_details)
        // Ten digits are refused, while the 11-digit number starting with 01 below passes.
        assertShows(act, "Enter an 11-digit mobile number starting with 01")
        add.type(ViewIds.edt_bank_detail_bank_account_number, "01712345678")
        add.click(ViewIds.btn_save_bank_details)
        waitFor("back on the withdraw screen") { !add.isAdded }
        assertEquals(context.getString(R.string.view_bank_details_bkash), form.link().text.toString())
        form.link().performClick()
        val shown = act.screen(ViewBankDetailsBanglaFrag::class.java)
        assertEquals("01712345678", shown.requireView().findViewById<TextView>(ViewIds.tv_bank_account_number).text.toString())
        // Back closes only the viewer, leaving the withdraw form in place.
        act.onBackPressed()
        waitFor("viewer closed") { !shown.isAdded }
        withdraw(form, "300")
        // 500 - 300 = 200.
        waitFor("request sent") { user.winnings == 200.0 }
        assertEquals("Withdrawal to bikash-withdrawal", backend.state.passbook.last()["particular"].asString)
        // The number is kept in mobileWallets, not in banks.
        assertEquals("01712345678", backend.state.wallet.mobileWallets[user.id]!!["bikash_acc"].asString)
    }
}
