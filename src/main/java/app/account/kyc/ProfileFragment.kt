/*
 * Builds the profile tab and keeps it in step with the login state. loadData wires the option
 * list, pull-to-refresh and ten action buttons, each of which passes its position in the button
 * list to FragmentClickListener as its action number, so reordering that list changes what each
 * button does. Each refresh reloads the dashboard for a logged-in user. Answers come back through
 * the ProfileCallback overrides: onDashboard fills the balances, counts, picture and referral
 * code, onProfile opens the edit screen, and onProfileResponse follows a picture upload. A screen
 * started for a result triggers a refresh on RESULT_OK; the crop screen is the exception, and its
 * file is uploaded first.
 */
package app.account.kyc

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.dashboard.crypto.CryptoViewModel
import app.game.BuildConfig
import app.profile.listeners.DismissClickListener
import app.profile.presenter.ProfilePresenter
import app.util.AppHelpers
import app.util.setVisible
import app.wallet.callbacks.ProfileCallback
import com.abilitygames.elevenwicktes.R
import com.canhub.cropper.CropImage
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.response.ResDashboard
import com.mellaria.api.model.profile.response.ResLeaderShipBoard
import com.mellaria.api.model.profile.response.ResPrivateLeagueCommission
import com.mellaria.api.model.profile.response.ResProfile
import com.mellaria.api.model.profile.response.ResStatistics
import com.mellaria.main.dashboard.profile.activity.KYCVerificationAct
import com.mellaria.main.dashboard.profile.activity.LeaderBoardShipAct
import com.mellaria.main.dashboard.profile.activity.ProfileInfoAct
import com.mellaria.main.dashboard.profile.activity.TransactionsAct
import com.mellaria.main.dashboard.profile.activity.WithdrawAct
import com.mellaria.main.dashboard.profile.crypto.WalletAddressAct
import com.mellaria.main.dashboard.profile.fragment.ChangePasswordAct
import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentClickListener
import unnamed.WalletClickListener
import java.io.File

/**
 * The profile tab: balances from the dashboard, referral share, profile picture, deposit and
 * withdraw, the option list (edit profile, KYC, transactions, leadership board, password, wallet
 * addresses, logout). A logged-out user sees the login prompt instead.
 */
class ProfileFragment : BaseFragment(), ProfileCallback {

    /** The balance tooltip on screen, if any (cleared by AdapterResetAction when it hides). */
    var tooltip: Tooltip? = null

    /** Titles of the option rows; handleOptionClick tells them apart by title. */
    val options = MutableLiveData<List<String>>()

    /**
     * Created on first use with this fragment as its callback; all of its answers arrive through
     * the ProfileCallback overrides below.
     */
    private val presenter by lazy { ProfilePresenter(this) }
    private val cryptoViewModel: CryptoViewModel by viewModel()
    /**
     * Filled by onDashboard; shareReferral falls back to an empty code when the dashboard has not
     * loaded yet.
     */
    private var referCode: String? = null

    override fun getLayoutResId(): Int = R.layout.frag_profile

    override fun getScreenName(): String = ProfileFragment::class.java.simpleName

    override fun loadData() {
        val root = requireView()
        // A title equal to the wallet addresses string is dropped unless the crypto feature is
        // built in; for example, with the flag off, [Edit profile, Wallet addresses, Logout]
        // becomes [Edit profile, Logout].
        options.value = resources.getStringArray(R.array.profile_options).filter {
            BuildConfig.HAS_FEATURE_CRYPTO || it != getString(R.string.profile_option_wallet_addresses)
        }
        // The adapter receives the list instance assigned just above. Taps on a row's ll_main go
        // to ProfileOptionClickListener.
        root.findViewById<RecyclerView>(R.id.rv_profile_option).adapter = RecyclerAdapter(
            R.layout.row_profile_option, options.value, RecyclerItemBinder(this),
            R.id.ll_main, ProfileOptionClickListener(this)
        )
        // FragmentClickListener's action numbers, one per view
        listOf(
            R.id.btn_share_whatsapp, R.id.iv_profile_camera, R.id.btn_deposited_balance_info,
            R.id.btn_win_balance_info, R.id.cv_transaction, R.id.btn_logout,
            R.id.btn_profile_withdrawal, R.id.btn_profile_deposit, R.id.btn_share_sms,
            R.id.btn_share_other
        ).forEachIndexed { type, id -> root.findViewById<View>(id).setOnClickListener(FragmentClickListener(type, this)) }
        root.findViewById<View>(R.id.btn_login).setOnClickListener(LoginClickListener(this))
        // Pull-to-refresh reuses refresh, which stops the spinner at once and shows the progress
        // view while the dashboard loads.
        root.findViewById<SwipeRefreshLayout>(R.id.swipe_profile).setOnRefreshListener { refresh() }
        // Runs now and again on every login or logout.
        prefs.isLoading.observe(viewLifecycleOwner) { refresh() }
    }

    private fun refresh() {
        // refresh can be called from observers and results after the view is gone; in that case it
        // does nothing.
        val root = view ?: return
        // Exactly one of the two layouts is visible, chosen from the current login state.
        val loggedIn = dataService.isLoggedIn()
        root.findViewById<View>(R.id.layout_logged_in).setVisible(loggedIn)
        root.findViewById<View>(R.id.layout_do_login).setVisible(!loggedIn)
        root.findViewById<SwipeRefreshLayout>(R.id.swipe_profile).isRefreshing = false
        if (loggedIn) {
            root.findViewById<TextView>(R.id.tv_username).text = dataService.getUserName()
            showProgressView()
            // The answer arrives in onDashboard; an error arrives in showAlert, which hides the
            // progress view.
            presenter.fetchDashboard(javaClass)
            // The wallet count is fetched only when the crypto feature is built in.
            if (BuildConfig.HAS_FEATURE_CRYPTO) cryptoViewModel.getWalletCount()
        }
    }

    /**
     * Rows are matched by their localized title, so a title must equal one of these strings
     * exactly; a title that matches none does nothing. Edit profile loads the profile first, and
     * onProfile then opens the editor.
     */
    fun handleOptionClick(option: String) {
        when (option) {
            getString(R.string.profile_option_edit_profile) -> {
                showProgressView()
                presenter.fetchProfile(javaClass)
            }
            getString(R.string.profile_option_kyc_verification) ->
                startActivityForResultWithAnim(KYCVerificationAct::class.java, REQ_KYC)
            getString(R.string.transactions_title) ->
                startActivityForResultWithAnim(TransactionsAct::class.java, REQ_TRANSACTIONS)
            getString(R.string.profile_option_leaderboard) -> startActivityWithAnim(LeaderBoardShipAct::class.java)
            getString(R.string.profile_option_change_password) -> startActivityWithAnim(ChangePasswordAct::class.java)
            getString(R.string.profile_option_wallet_addresses) -> startActivityWithAnim(WalletAddressAct::class.java)
            getString(R.string.logout) -> {
                val dialog = AlertDialog.Builder(requireContext())
                    .setTitle(R.string.logout)
                    .setMessage(R.string.logout_confirm_message)
                    .setPositiveButton(R.string.yes, LogoutClickListener(this))
                    .setNegativeButton(R.string.no, DismissClickListener)
                    .create()
                // The button colors are set in the show listener because AlertDialog creates its
                // buttons only when it is shown.
                dialog.setOnShowListener(ButtonColorListener(this, dialog))
                dialog.show()
            }
        }
    }

    /** Shares the referral code through the app the tapped button names. */
    fun shareReferral(view: View) {
        val message = getString(R.string.profile_refer_message, referCode ?: "")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message)
        val intent = when (view.id) {
            // Limited to a single app package, so the share throws ActivityNotFoundException when
            // that app is absent; the catch below turns it into a message.
            R.id.btn_share_whatsapp -> send.setPackage("com.whatsapp")
            // An smsto: URI with the sms_body extra opens an SMS composer with the message already
            // filled in.
            R.id.btn_share_sms -> Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", message)
            else -> Intent.createChooser(send, getString(R.string.share_via))
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showErrorMessage(getString(R.string.app_not_installed))
        }
    }

    fun showTooltip(anchor: View, textRes: Int) {
        // Only one tooltip is shown at a time: the earlier one is closed first.
        tooltip?.dismiss()
        // Width is capped at two thirds of the screen, multiplying before dividing so integer math
        // loses little; a 1080 px wide screen gives 720.
        tooltip = Tooltip.Builder(requireContext())
            .anchor(anchor, 0, 0, false)
            .text(getString(textRes))
            .maxWidth(resources.displayMetrics.widthPixels * 2 / 3)
            .arrow(true)
            .closePolicy(ClosePolicy.TOUCH_ANYWHERE_CONSUME)
            .create()
        tooltip?.doOnHidden(AdapterResetAction(this))
        tooltip?.show(anchor, Tooltip.Gravity.BOTTOM, true)
    }

    /** Bank or crypto withdrawal, picked in a bottom sheet. */
    fun showWithdrawOptions() {
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(R.layout.dialog_withdraw_options)
        // WalletClickListener gets 0 for the bank option and 1 for crypto, together with the sheet
        // itself.
        dialog.findViewById<View>(R.id.btn_fiat)?.setOnClickListener(WalletClickListener(0, this, dialog))
        dialog.findViewById<View>(R.id.btn_crypto)?.setOnClickListener(WalletClickListener(1, this, dialog))
        dialog.show()
    }

    /** Withdraws from the winnings: "62" is the balance shown, "62.1" marks it as winnings. */
    fun openWithdraw() {
        // The winnings are read as the text on screen, so WithdrawAct gets the balance_text string
        // formatted by onDashboard, or the layout's own text if the dashboard has not loaded.
        val winnings = requireView().findViewById<TextView>(R.id.tv_win_balance_amount).text.toString()
        startActivityForResultWithAnim(WithdrawAct::class.java, REQ_WITHDRAW, bundleOf("62" to winnings, "62.1" to true))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The crop screen's answer is handled whatever its result code; other requests are handled
        // only on RESULT_OK.
        if (requestCode == REQ_CROP) {
            // No data gives a null result and a null path, so nothing is uploaded.
            val result = data?.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)
            val path = result?.getUriFilePath(requireContext(), false)
            // An upload needs both RESULT_OK and a file path; a cancelled crop falls through both
            // branches and does nothing.
            if (resultCode == Activity.RESULT_OK && path != null) {
                showProgressView()
                presenter.uploadProfilePicture(File(path), javaClass)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // An error without a message is not shown.
                result?.error?.message?.let { showErrorMessage(it) }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // deposits, withdrawals, cancelled withdrawals and profile edits change what is shown
            refresh()
        }
    }

    override fun onDashboard(dashboardResponse: ResDashboard) {
        // Only the first entry counts; a missing or empty data list leaves the screen as it was.
        val data = dashboardResponse.data?.firstOrNull() ?: return
        // Also returns when the answer arrives after the view is destroyed.
        val root = view ?: return
        root.findViewById<TextView>(R.id.tv_profile_name).text = data.name
        root.findViewById<TextView>(R.id.tv_profile_contest_count).text =
            getString(R.string.profile_contest_count, data.totalContest.toString())
        root.findViewById<TextView>(R.id.tv_profile_wins_count).text =
            getString(R.string.profile_wins_count, data.totalWin)
        root.findViewById<TextView>(R.id.tv_deposited_balance_amount).text = getString(R.string.balance_text, data.deposits)
        root.findViewById<TextView>(R.id.tv_win_balance_amount).text = getString(R.string.balance_text, data.winnings)
        root.findViewById<TextView>(R.id.tv_profile_bonus_balance_amount).text = getString(R.string.balance_text, data.currentBonus)
        root.findViewById<TextView>(R.id.tv_profile_cash_balance_amount).text = getString(R.string.balance_text, data.currentCash)
        referCode = data.myReferCode
        root.findViewById<TextView>(R.id.tv_share_refer_code).text = data.myReferCode
        // The refer-and-earn section is hidden when there is no code to share.
        root.findViewById<View>(R.id.ll_refer_n_earn).setVisible(!data.myReferCode.isNullOrEmpty())
        // Without a name from the dashboard, the stored user name is passed for the name instead.
        AppHelpers.loadProfileImage(
            root.findViewById(R.id.iv_profile), data.profilePic,
            root.findViewById(R.id.tv_player_initial), data.name ?: dataService.getUserName()
        )
    }

    override fun onProfile(depositResponse: ResProfile) {
        // The loaded profile goes to ProfileInfoAct under "4"; a RESULT_OK from that screen
        // refreshes this tab.
        startActivityForResultWithAnim(ProfileInfoAct::class.java, REQ_EDIT_PROFILE, bundleOf("4" to depositResponse))
    }

    /** Answer to the profile picture upload. */
    override fun onProfileResponse(baseResponse: BaseResponse) {
        // Empty or missing messages are not shown. The tab is refreshed either way, so the
        // dashboard, including the picture, is loaded again.
        baseResponse.message?.takeIf { it.isNotEmpty() }?.let { showNeutralMessage(it) }
        refresh()
    }

    // Not requested here (the dashboard carries the counts, LeaderBoardShipAct the board).
    override fun onStatistics(depositResponse: ResStatistics) {}

    /**
     * Left empty: this screen requests neither the leaderboard nor league commissions.
     */
    override fun onLeaderboard(leaderShipBoard: ResLeaderShipBoard) {}

    override fun onLeagueCommission(privateLeagueCommission: ResPrivateLeagueCommission) {}

    override fun showAlert(message: String, errorCode: Int, requestCode: Int) {
        // Only the loading indicators are reset, so the screen becomes usable again after a failed
        // request.
        hideProgressView()
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_profile)?.isRefreshing = false
    }

    override fun onStop() {
        super.onStop()
        // Any open tooltip is closed when the fragment stops.
        tooltip?.dismiss()
    }

    companion object {
        /**
         * Request codes for the screens started for a result; onActivityResult treats only
         * REQ_CROP specially and refreshes for the rest.
         */
        const val REQ_EDIT_PROFILE = 101
        const val REQ_KYC = 102
        const val REQ_TRANSACTIONS = 103
        const val REQ_WITHDRAW = 105

        /** The crop screen's request code; FragmentClickListener starts it. */
        const val REQ_CROP = 203
    }
}
