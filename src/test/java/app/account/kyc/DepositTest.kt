package app.account.kyc

import amazonpay.silentpay.AmazonPay
import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.game.BuildConfig
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.amazonpay.ProcessChargeCancelActivity
import com.mellaria.amazonpay.ProcessChargeCompleteActivity
import com.mellaria.main.dashboard.profile.activity.DepositAct
import com.mellaria.main.dashboard.profile.activity.PaymentAct
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DepositTest : WalletScreens() {

    /** The amount screen with the server's limits loaded. */
    private fun amountScreen(act: DepositAct): DepositFragment = act.screen(DepositFragment::class.java).also {
        waitFor("limits") { it.field("minAmount") == backend.state.wallet.depositLimits.min }
    }

    /** Pays on the stand-in's payment page the way the payer chooses; the page's last redirect goes to the web view. */
    private fun pay(payment: PaymentAct, result: String) {
        val web = payment.findViewById<WebView>(R.id.webview)
        val page = shadowOf(web).lastLoadedUrl
        // Redirects are not followed, so the Location of the page's redirect can be read. The
        // result parameter picks the outcome, and the web view client then gets that URL as if the
        // page had navigated there.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url("$page?result=$result").build()).execute().use { it.header("Location") }
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirect)
    }

    /** The deposit of the app's India variant (no crypto, no SurjoPay): the amount comes first, then the method. */
    private fun amountFirstDeposit(amount: String): Pair<DepositAct, DepositFragment> {
        // Both flags are global and stay changed until resetVariantAndAmazonPay restores them
        // after the test.
        BuildConfig.HAS_FEATURE_CRYPTO = false
        BuildConfig.HAS_FEATURE_SURJO_PAY = false
        val act = launch(DepositAct::class.java)
        val form = amountScreen(act)
        form.requireView().setTextOf(ViewIds.edt_deposit_amount, amount)
        return act to form
    }

    private fun amountFirst(amount: String): Pair<DepositAct, DepositTypeFrag> {
        val (act, form) = amountFirstDeposit(amount)
        // Proceeding before all four deposit types arrive could open the type list without the
        // method the caller taps next.
        waitFor("deposit types") { act.depositTypes.size == 4 }
        form.click(ViewIds.btn_proceed)
        return act to act.screen(DepositTypeFrag::class.java)
    }

    private fun proceedWith(act: DepositAct, method: String) {
        val types = act.screen(DepositTypeFrag::class.java)
        row(types.requireView().findViewById(ViewIds.rv_deposit_types), method).performClick()
        types.click(ViewIds.btn_proceed)
    }

    /**
     * Runs after each test so that no flag or Amazon Pay answer carries into the next one.
     * chargeStatus returns to FAILURE and the linked balance to null; with those values the next
     * charge ends on the cancel screen.
     */
    @After
    fun resetVariantAndAmazonPay() {
        BuildConfig.HAS_FEATURE_CRYPTO = true
        BuildConfig.HAS_FEATURE_SURJO_PAY = true
        AmazonPay.linkedBalance = null
        AmazonPay.chargeResponse = null
        AmazonPay.chargeStatus = "FAILURE"
    }

    @Test
    fun surjoPayDepositChecksTheAmountAndCreditsThePaidOrder() {
        val user = loginAs()
        val act = launch(DepositAct::class.java)
        // Both features are on here, so the method is picked before the amount, unlike in
        // amountFirst.
        proceedWith(act, "SurjoPay")
        val form = amountScreen(act)
        val amount = form.requireView().findViewById<EditText>(ViewIds.edt_deposit_amount)
        amount.setText("50")
        form.click(ViewIds.btn_proceed)
        assertShows(act, "Minimum deposit is ₹100")
        // This shortcut fills 150, which is above the minimum and is the sum later credited.
        form.click(ViewIds.tv_add_first_amount)
        assertEquals("150", amount.text.toString())
        form.click(ViewIds.btn_proceed)
        val payment = started(act, PaymentAct::class.java)
        pay(payment, "success")
        // The success redirect closes the payment screen. Its result then goes back to the deposit
        // screen, which shows the outcome dialog.
        assertTrue(payment.isFinishing)
        returnResult(act, payment)
        val result = dialog()
        assertEquals(context.getString(R.string.deposit_success_title), result.title())
        assertEquals(150.0, user.balance, 0.0)
        result.ok()
        // Confirming the success dialog closes the deposit with RESULT_OK for whoever opened it.
        waitFor("deposit screens closed") { act.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
    }

    @Test
    fun aFailedPaymentLeavesTheDepositOpenAndAPendingOneStaysUncredited() {
        val user = loginAs()
        val (act, _) = amountFirst("500")
        proceedWith(act, "UPI, cards and net banking")
        val failed = started(act, PaymentAct::class.java)
        pay(failed, "failed")
        returnResult(act, failed)
        dialog().apply { assertEquals(context.getString(R.string.deposit_failed_title), title()) }.ok()
        assertEquals("Cancel", backend.state.wallet.orders.last().row["order_status"].asString)
        act.screen(DepositTypeFrag::class.java).click(ViewIds.btn_proceed)
        val pending = started(act, PaymentAct::class.java)
        pay(pending, "pending")
        returnResult(act, pending)
        dialog().apply { assertEquals(context.getString(R.string.deposit_pending_title), title()) }.ok()
        assertFalse(act.isFinishing)
        // Each attempt makes its own order. The pending one is kept but not credited, so the
        // balance stays at 0.
        assertEquals(listOf("Cancel", "Pending"), backend.state.wallet.orders.map { it.row["order_status"].asString })
        assertEquals(0.0, user.balance, 0.0)
    }

    @Test
    fun amazonPayAnswersUnpaidUntilTheLinkedAccountPaysTheCharge() {
        val user = loginAs()
        val (act, types) = amountFirst("200")
        proceedWith(act, "Amazon Pay")
        // With the reset defaults (no linked balance, status FAILURE) the charge ends on the
        // cancel screen and the deposit reports failure.
        started(act, ProcessChargeCancelActivity::class.java)
        dialog().apply { assertEquals(context.getString(R.string.deposit_failed_title), title()) }.ok()
        assertEquals(0.0, user.balance, 0.0)

        // These fields decide the next charge's answer: a linked balance, a signed response and
        // SUCCESS make it complete and credit the 200.
        AmazonPay.linkedBalance = "500.00"
        AmazonPay.chargeResponse = bundleOf("transactionId" to "AMZ-1001", "signature" to "signed-by-amazon")
        AmazonPay.chargeStatus = "SUCCESS"
        types.click(ViewIds.btn_proceed)
        started(act, ProcessChargeCompleteActivity::class.java)
        dialog().apply { assertEquals(context.getString(R.string.deposit_success_title), title()) }
        assertEquals(200.0, user.balance, 0.0)
        // After the paid charge, the Amazon Pay row shows the linked balance set above.
        val amazonRow = row(types.requireView().findViewById(ViewIds.rv_deposit_types), "Amazon Pay")
        assertEquals(context.getString(R.string.amazonpay_balance_text, "500.00"),
            amazonRow.findViewById<TextView>(ViewIds.tv_balance).text.toString())
    }

    @Test
    fun anOpenPromoCodeListClosesWhenTheScreenIsRebuilt() {
        loginAs()
        val (act, form) = amountFirstDeposit("150")
        form.click(ViewIds.edt_deposit_promo_code)
        act.screen(PromocodeDialog::class.java)
        // the system builds the sheet anew on its own; it has lost its amount and listener, so it closes
        val rebuilt = recreate(act)
        waitFor("list closed") { rebuilt.supportFragmentManager.fragments.none { it is PromocodeDialog } }
    }

    @Test
    fun promoCodesAreListedCheckedAppliedAndRemoved() {
        val user = loginAs()
        val (act, form) = amountFirstDeposit("150")
        fun openCodes(): PromocodeDialog {
            form.click(ViewIds.edt_deposit_promo_code)
            return act.screen(PromocodeDialog::class.java)
        }
        var codes = openCodes()
        val list = codes.requireView().findViewById<RecyclerView>(ViewIds.item_list)
        // BIG500 needs a deposit of at least 1000, so it is refused for 150 and the sheet stays
        // open.
        row(list, "BIG500").findViewById<View>(R.id.btn_promocode_apply).performClick()
        waitFor("BIG500 refused") { withText(codes.dialog!!.window!!.decorView, "BIG500 needs a deposit of at least ₹1000").isNotEmpty() }
        codes.requireView().setTextOf(ViewIds.edt_promo_code, "NOPE")
        codes.click(ViewIds.btn_apply)
        waitFor("NOPE refused") { withText(codes.dialog!!.window!!.decorView, "Invalid promo code").isNotEmpty() }
        // FIRST50 is accepted for 150, so the sheet closes and the code lands in the form.
        row(list, "FIRST50").findViewById<View>(R.id.btn_promocode_apply).performClick()
        waitFor("dialog closed") { !codes.isAdded }
        val code = form.requireView().findViewById<EditText>(ViewIds.edt_deposit_promo_code)
        assertEquals("FIRST50", code.text.toString())
        assertEquals(View.VISIBLE, form.requireView().findViewById<View>(ViewIds.btn_remove_promocode).visibility)
        // Removing the code empties the field and hides its label, leaving the form as it was
        // before any code.
        form.click(ViewIds.btn_remove_promocode)
        assertEquals("", code.text.toString())
        assertEquals(View.GONE, form.requireView().findViewById<View>(ViewIds.tv_promocode).visibility)

        codes = openCodes()
        // The code is accepted in lower case and shown as FIRST50.
        codes.requireView().setTextOf(ViewIds.edt_promo_code, "first50")
        codes.click(ViewIds.btn_apply)
        waitFor("code applied") { code.text.toString() == "FIRST50" }
        waitFor("deposit types") { act.depositTypes.size == 4 }
        form.click(ViewIds.btn_proceed)
        proceedWith(act, "UPI, cards and net banking")
        val payment = started(act, PaymentAct::class.java)
        pay(payment, "success")
        // FIRST50 on a 150 deposit gives a bonus of 75, half the deposit, while the balance gets
        // the full 150.
        assertEquals(150.0, user.balance, 0.0)
        assertEquals(75.0, user.bonus, 0.0)
    }
}
