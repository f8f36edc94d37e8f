/*
 * Exercises the dashboard's profile tab inside HomeAct. openTab launches the home screen, waits
 * for at least three tabs, selects the third and takes its ProfileFragment from
 * HomeContainerFrag.tabItems. It then waits for the referral code to fill in, as a sign that the
 * user's data arrived. The tests read balance texts, tap option rows and buttons, and check each
 * click's Intent through started(), which removes the intent so the next call sees the next
 * launch. The cropper's result is fed back through the activity shadow, and uploads are checked in
 * backend.state.
 */
package app.account.kyc

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppTest
import app.dashboard.home.HomeContainerFrag
import com.abilitygames.elevenwicktes.R
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.google.android.material.tabs.TabLayout
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.dashboard.profile.activity.DepositAct
import com.mellaria.main.dashboard.profile.activity.KYCVerificationAct
import com.mellaria.main.dashboard.profile.activity.LeaderBoardShipAct
import com.mellaria.main.dashboard.profile.activity.TransactionsAct
import com.mellaria.main.dashboard.profile.activity.WithdrawAct
import com.mellaria.main.dashboard.profile.fragment.ChangePasswordAct
import com.mellaria.main.dashboard.profile.crypto.AddWalletAddressAct
import com.mellaria.main.dashboard.profile.crypto.WalletAddressAct
import com.mellaria.main.dashboard.InnerLoginAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

class ProfileTabTest : AppTest() {

    /**
     * Set by openTab and read by started(), so openTab must run before either.
     */
    private lateinit var home: HomeAct

    /** The dashboard's profile tab, once the user's dashboard has loaded. */
    private fun openTab(): ProfileFragment {
        home = launch(HomeAct::class.java)
        // tabCount > 2 guarantees that index 2 exists before getTabAt. The safe call covers a
        // layout that is not yet inflated.
        waitFor("dashboard tabs") { (home.findViewById<TabLayout>(R.id.tab_layout_home)?.tabCount ?: 0) > 2 }
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(2)!!.select()
        // Each tabItems entry holds its fragment in first, and index 2 matches the tab just
        // selected.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().first().tabItems[2].first as ProfileFragment
        // An empty referral code means the dashboard data has not come back yet. The view?. call
        // also waits for the fragment's view to exist.
        waitFor("dashboard") { tab.view?.let { text(it, R.id.tv_share_refer_code).isNotEmpty() } == true }
        return tab
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Searches only the RecyclerView's attached children, so the option must be laid out. first{}
     * throws if no row has that title.
     */
    private fun clickOption(tab: ProfileFragment, title: Int) {
        val rv = tab.requireView().findViewById<RecyclerView>(R.id.rv_profile_option)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { text(it, R.id.tv_option_title) == tab.getString(title) }.findViewById<View>(R.id.ll_main).performClick()
    }

    /**
     * nextStartedActivity removes the intent it returns, so consecutive calls check consecutive
     * launches.
     */
    private fun started(): Intent = shadowOf(home).nextStartedActivity

    @Test
    fun showsTheBalancesAndSharesTheReferralCode() {
        val user = loginAs("player1")
        // With 150 deposited and 40 in winnings, the cash total shown is 150 + 40 = 190. The 25
        // bonus is not part of it.
        user.balance = 150.0; user.winnings = 40.0; user.bonus = 25.0
        val root = openTab().requireView()
        assertEquals("₹ 150.0", text(root, R.id.tv_deposited_balance_amount))
        assertEquals("₹ 40.0", text(root, R.id.tv_win_balance_amount))
        assertEquals("₹ 25.0", text(root, R.id.tv_profile_bonus_balance_amount))
        assertEquals("₹ 190.0", text(root, R.id.tv_profile_cash_balance_amount))
        assertEquals(user.referCode, text(root, R.id.tv_share_refer_code))

        root.findViewById<View>(R.id.btn_share_other).performClick()
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send Intent in EXTRA_INTENT, and its text must contain the
        // referral code.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(user.referCode))
    }

    @Test
    fun optionsAndButtonsOpenTheirScreens() {
        loginAs("player1").winnings = 40.0
        val tab = openTab()
        listOf(
            R.string.profile_option_kyc_verification to KYCVerificationAct::class.java,
            R.string.transactions_title to TransactionsAct::class.java,
            R.string.profile_option_leaderboard to LeaderBoardShipAct::class.java,
            R.string.profile_option_change_password to ChangePasswordAct::class.java,
            R.string.profile_option_wallet_addresses to WalletAddressAct::class.java,
        ).forEach { (title, screen) ->
            clickOption(tab, title)
            // Checked right after each click, so each row must have started exactly its own screen
            // next.
            assertEquals(screen.name, started().component!!.className)
        }
        tab.requireView().findViewById<View>(R.id.btn_profile_deposit).performClick()
        assertEquals(DepositAct::class.java.name, started().component!!.className)

        // withdraw: bank or crypto, picked in a sheet; the bank withdrawal gets the winnings shown
        tab.requireView().findViewById<View>(R.id.btn_profile_withdrawal).performClick()
        // The withdraw button opens a sheet, and btn_fiat takes the bank route.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_fiat).performClick()
        val withdraw = started()
        assertEquals(WithdrawAct::class.java.name, withdraw.component!!.className)
        // The winnings reach WithdrawAct as the formatted string under extra "62", the same form
        // WithdrawTest.open passes in.
        assertEquals("₹ 40.0", withdraw.getStringExtra("62"))
        // crypto withdrawal without a linked wallet: add one first
        tab.requireView().findViewById<View>(R.id.btn_profile_withdrawal).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_crypto).performClick()
        // This user has no wallet address in backend.state, so the crypto choice leads to adding
        // one.
        assertEquals(AddWalletAddressAct::class.java.name, started().component!!.className)

        tab.requireView().findViewById<View>(R.id.btn_win_balance_info).performClick()
        // The info button shows the tooltip the fragment keeps in its tooltip field.
        assertTrue(tab.tooltip!!.isShowing)
    }

    @Test
    fun logoutReturnsToTheLoggedOutState() {
        loginAs("player1")
        val tab = openTab()
        clickOption(tab, R.string.logout)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("login prompt") { tab.requireView().findViewById<View>(R.id.layout_do_login).visibility == View.VISIBLE }
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.layout_logged_in).visibility)
        assertTrue(!tab.dataService.isLoggedIn())
        tab.requireView().findViewById<View>(R.id.btn_login).performClick()
        assertEquals(InnerLoginAct::class.java.name, started().component!!.className)
    }

    @Test
    fun croppedPictureIsUploadedAsTheProfilePicture() {
        val user = loginAs("player1")
        val tab = openTab()
        tab.requireView().findViewById<View>(R.id.iv_profile_camera).performClick()
        val crop = started()
        assertEquals(CropImageActivity::class.java.name, crop.component!!.className)

        // Four arbitrary bytes rather than a real image, so the final size check shows the file
        // was sent as written.
        val picture = File(context.cacheDir, "avatar.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val result = CropImage.ActivityResult(null, Uri.fromFile(picture), null, floatArrayOf(), Rect(), 0, Rect(), 1)
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        // documents["profile-pic"] is set only once the upload reaches the backend.
        waitFor("upload") { user.documents["profile-pic"] != null }
        // 4 bytes written, 4 bytes stored.
        assertEquals(4, backend.state.uploads[user.documents["profile-pic"]]!!.size)
    }
}
