/*
 * Walks the crypto wallet screens end to end against the test backend, with a logged-in user each
 * time. One test covers a deposit that first links a wallet, then shows the platform address and
 * rate. Another covers a withdrawal to a chosen linked wallet. Further tests cover the empty and
 * refreshed address list, a deposit screen that receives no wallet types, and a type picker that
 * closes when its screen is rebuilt. link and linked share one setup path: link fills the
 * add-wallet form through the UI, while linked writes a wallet straight into backend state.
 */
package app.dashboard.crypto

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.account.kyc.DepositTypeFrag
import app.account.kyc.WalletScreens
import com.abilitygames.elevenwicktes.R
import com.google.gson.JsonObject
import com.mellaria.main.dashboard.profile.activity.DepositAct
import com.mellaria.main.dashboard.profile.crypto.AddWalletAddressAct
import com.mellaria.main.dashboard.profile.crypto.DepositCryptoAct
import com.mellaria.main.dashboard.profile.crypto.WalletAddressAct
import com.mellaria.main.dashboard.profile.crypto.WithdrawCryptoAct
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class CryptoWalletTest : WalletScreens() {

    private val usdtAddress = "TXfhQpBpe7Cp7kAmLdJ2jNhmcAZpDLJ3yp"
    private val trxAddress = "TNPeeaaFB7K9cmo4uQpcU32zGK8G1NYqeL"

    /** A wallet the user linked earlier, of the stand-in's type [typeId] ("1" USDT, "2" TRX). */
    private fun linked(user: backend.User, typeId: String, address: String) {
        // Wallet ids follow the list size, so the first wallet linked gets "1" and the second "2".
        val wallet = backend.state.wallet
        wallet.cryptoWallets.add(JsonObject().apply {
            addProperty("id", (wallet.cryptoWallets.size + 1).toString()); addProperty("wallet_id", address)
            // first throws if no crypto type has this id, so the type must exist in backend state.
            addProperty("wallet_type", typeId.toInt()); add("crypto_wallet_type", wallet.cryptoTypes.first { it["id"].asString == typeId })
            addProperty("user_id", user.id)
        })
    }

    /**
     * The !! makes the test fail if nothing has been copied yet.
     */
    private fun clipboard(): String =
        context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Links [address] of the wallet type [type] picked in the type picker. */
    private fun link(act: AddWalletAddressAct, type: String, address: String) {
        val form = act.screen(AddWalletAddressFragment::class.java)
        form.click(R.id.ll_payment_method_dropdown)
        // The wait passes only once a picker has a view, and the last picker is taken in case more
        // than one is open.
        val picker = form.childFragmentManager.let { fm -> waitFor("type picker") { fm.fragments.any { it is WalletPickerSheet && it.view != null } }; fm.fragments.filterIsInstance<WalletPickerSheet>().last() }
        row(picker.requireView().findViewById(R.id.item_list), type).performClick()
        // The chosen type must show on the form before the address is typed.
        assertEquals(type, form.requireView().text(R.id.tv_wallet_name))
        form.requireView().setTextOf(R.id.edt_wallet_address, address)
        form.click(R.id.btn_save)
    }

    @Before
    fun freshApp() {
        // a static of the app's crypto screens: what a fresh start has
        CryptoViewModel.walletCount = 0
    }

    @Test
    fun cryptoDepositFirstLinksAWalletThenShowsTheAddressAndRate() {
        val user = loginAs()
        val deposit = launch(DepositAct::class.java)
        val types = deposit.screen(DepositTypeFrag::class.java)
        row(types.requireView().findViewById(R.id.rv_deposit_types), "Crypto").performClick()
        types.click(R.id.btn_proceed)
        val add = started(deposit, AddWalletAddressAct::class.java)
        val form = add.screen(AddWalletAddressFragment::class.java)
        // Saving with no type chosen must be refused with the select_wallet message.
        form.click(R.id.btn_save)
        assertShows(add, context.getString(R.string.select_wallet))
        // A malformed address gets past the type choice but is refused with its own message.
        link(add, "USDT", "not-an-address")
        assertShows(add, "Enter a valid wallet address")
        form.requireView().setTextOf(R.id.edt_wallet_address, usdtAddress)
        form.click(R.id.btn_save)
        // The add screen finishes only after a successful save, and exactly one wallet is then
        // stored for the user.
        waitFor("wallet linked") { add.isFinishing }
        assertEquals(usdtAddress, backend.state.wallet.cryptoWallets(user).single()["wallet_id"].asString)

        returnResult(deposit, add)
        val crypto = follow(deposit, DepositCryptoAct::class.java).screen(DepositCryptoFragment::class.java)
        // The deposit address shown must be the first crypto type's wallet_address.
        val platform = backend.state.wallet.cryptoTypes.first()["wallet_address"].asString
        waitFor("deposit address") { crypto.requireView().text(R.id.tv_wallet_address) == platform }
        // The rate row reads 1 USDT against 110.0 BDT.
        assertEquals(listOf("1 USDT", "110.0 BDT"), listOf(R.id.tv_left, R.id.tv_right).map { crypto.requireView().text(it) })
        crypto.click(R.id.btn_copy_crypto_address)
        assertEquals(platform, clipboard())
        assertEquals(context.getString(R.string.copied_successfully), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun depositScreenStaysOpenWhenNoWalletTypeComes() {
        loginAs()
        // With the type list cleared, the screen gets an empty answer.
        backend.state.wallet.cryptoTypes.clear()
        // what a device would end the app with: an exception a coroutine leaves to the main thread
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // Exceptions that would crash the app on a device are recorded instead, so the test can
        // assert there were none.
        main.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            val act = launch(DepositCryptoAct::class.java)
            val crypto = act.screen(DepositCryptoFragment::class.java)
            waitFor("wallet types asked") { backend.calls.contains("GET /crypto-wallet-types") }
            waitFor("answer shown") { crypto.viewModel.loading.value == false }
            // Idling 500 ms lets delayed main-thread work run before crashes are checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(emptyList<Throwable>(), crashes)
            assertEquals("", crypto.requireView().text(R.id.tv_crypto_dropdown))
        } finally {
            // The old handler is restored even on failure, so later tests are unaffected.
            main.uncaughtExceptionHandler = handler
        }
    }

    @Test
    fun anOpenWalletTypePickerClosesWhenItsScreenIsRebuilt() {
        loginAs()
        val add = launch(AddWalletAddressAct::class.java)
        add.screen(AddWalletAddressFragment::class.java).click(R.id.ll_payment_method_dropdown)
        // The wait ensures the picker is open before the rebuild.
        waitFor("type picker") { add.screen(AddWalletAddressFragment::class.java).childFragmentManager.fragments.any { it is WalletPickerSheet } }
        // the system builds the sheet anew on its own; it has lost its list and callback, so it closes
        val form = recreate(add).screen(AddWalletAddressFragment::class.java)
        waitFor("picker closed") { form.childFragmentManager.fragments.none { it is WalletPickerSheet } }
    }

    @Test
    fun walletAddressesStartEmptyAndListANewlyLinkedOneToCopy() {
        val user = loginAs()
        val act = launch(WalletAddressAct::class.java)
        val list = act.screen(WalletAddressFragment::class.java)
        // With no wallets linked, the no-data view is visible.
        waitFor("empty state") { list.requireView().findViewById<View>(R.id.ll_no_data).visibility == View.VISIBLE }
        list.click(R.id.btn_add_new_address)
        link(follow(act, AddWalletAddressAct::class.java), "TRX", trxAddress)
        waitFor("wallet linked") { backend.state.wallet.cryptoWallets(user).isNotEmpty() }
        // The list does not reload on its own after linking, so the refresh is triggered directly.
        list.onRefresh() // the swipe-to-refresh gesture
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rv_wallet_address_list)
        val row = row(rows, trxAddress)
        assertEquals("TRX", row.text(R.id.tv_wallet_name))
        // Once a row exists, the empty state is hidden.
        assertEquals(View.GONE, list.requireView().findViewById<View>(R.id.ll_no_data).visibility)
        row.findViewById<View>(R.id.btn_copy_address).performClick()
        assertEquals(trxAddress, clipboard())
    }

    @Test
    fun withdrawalGoesToTheLinkedWalletPickedAndIsCheckedByTheServer() {
        // Winnings of 1000 set the balance the withdrawal is taken from.
        val user = loginAs().apply { winnings = 1000.0 }
        // The user's identity proof is set as verified before withdrawing.
        backend.state.wallet.kyc(user).apply { idProofNo = "1990123456789"; idProofVerify = "1" }
        // USDT is linked first, so it is the wallet shown when the screen opens.
        linked(user, "1", usdtAddress)
        linked(user, "2", trxAddress)
        val act = launch(WithdrawCryptoAct::class.java, Intent(context, WithdrawCryptoAct::class.java)
            .putExtras(bundleOf("62" to "₹1000", "62.1" to true)))
        val form = act.screen(WithdrawCryptoFragment::class.java)
        val screen = form.requireView()
        waitFor("linked wallet") { screen.text(R.id.tv_wallet_address) == usdtAddress }
        waitFor("withdraw type") { screen.text(R.id.tv_amount_text) == "Sent to your linked wallet within 24 hours" }
        form.click(R.id.ll_payment_method_dropdown)
        val picker = form.childFragmentManager.let { fm -> waitFor("address picker") { fm.fragments.any { it is WalletPickerDialogFragment && it.view != null } }; fm.fragments.filterIsInstance<WalletPickerDialogFragment>().last() }
        row(picker.requireView().findViewById(R.id.item_list), trxAddress).performClick()
        // Picking the TRX wallet switches the rate to 12.5 BDT per TRX.
        assertEquals(listOf("TRX", "12.5 BDT"), listOf(R.id.tv_crypto_dropdown, R.id.tv_right).map { screen.text(it) })
        screen.setTextOf(R.id.edt_withdraw_amount, "101")
        // 101 ÷ 12.5 = 8.08, shown in TRX.
        assertEquals("8.08 TRX", screen.text(R.id.tv_converted_amount))
        form.click(R.id.btn_proceed_withdraw)
        // 101 is below the 200 minimum, so it is refused with this message.
        assertShows(act, "Minimum withdrawal is ₹200")
        screen.setTextOf(R.id.edt_withdraw_amount, "250")
        form.click(R.id.btn_proceed_withdraw)
        // 1000 − 250 = 750, so the balance shows the request went through.
        waitFor("request sent") { user.winnings == 750.0 }
        // The passbook entry names the TRX address, which proves the picked wallet was used.
        assertEquals("Withdrawal to $trxAddress", backend.state.passbook.last()["particular"].asString)
        val sent = anyDialog()
        assertEquals(context.getString(R.string.dialog_title_withdraw_success), sent.text(R.id.tv_title))
        sent.findViewById<View>(R.id.btn_action).performClick()
        waitFor("closed") { act.isFinishing }
        // Confirming the success dialog closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
    }
}
