/*
 * Runs a withdrawal screen. loadData asks WithdrawPresenter for the user's bank details and
 * DepositPresenter for the withdrawal limits. The presenter callbacks then fill the shared fields
 * that the click handlers read. The payout buttons go through selectWithdrawType, which marks one
 * button as selected, rebuilds the sub-option radio rows from withdrawTypes and calls
 * refreshBankState to set the view/add link. The proceed button runs validateInput, works out a
 * mode name and sends it through submitWithdraw. Child fragments for adding or viewing account
 * details are shown over this screen, and onActivityResult merges a returned BankUser back into
 * resBankDetails.
 */
package app.account.kyc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import app.game.BuildConfig
import app.game.ViewIds
import app.analytics.CleverTapEventTracker
import app.base.BaseFragment
import app.base.DialogBuilder
import app.wallet.callbacks.PaymentCallback
import app.wallet.callbacks.WithdrawCallback
import app.profile.presenter.DepositPresenter
import app.profile.presenter.WithdrawPresenter
import app.util.AppHelpers
import app.wickets.ui.SpanFormatter
import app.wickets.ui.SpanFormatter.SpanSpec
import app.wickets.ui.SpanFormatter.SpanStyle
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.profile.BankUser
import com.mellaria.api.model.profile.request.ReqWithdrawAmount
import com.mellaria.api.model.profile.response.ResBankDetails
import com.mellaria.api.model.profile.response.ResDepositAmount
import com.mellaria.api.model.profile.response.ResDepositTypes
import com.mellaria.api.model.profile.response.ResPromocodes
import com.mellaria.api.model.profile.response.ResWithdrawAmount
import com.mellaria.api.model.profile.response.ResWithdrawTypes
import com.mellaria.main.dashboard.profile.activity.WithdrawAct
import com.mellaria.main.dashboard.more.MoreWebViewAct
import com.google.gson.JsonElement
import com.singular.sdk.Singular
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * Implements both presenter callback interfaces, so results from WithdrawPresenter and
 * DepositPresenter arrive here. The PaymentCallback members this screen does not need are left
 * empty.
 */
class WithdrawFragment: BaseFragment(), View.OnClickListener, WithdrawCallback, PaymentCallback {

    /**
     * Class simple name, returned by getScreenName.
     */
    private val tag = this::class.java.simpleName

    /**
     * Set only in onBankDetails. openAddBankDetails and onClick check isInitialized before using
     * it. refreshBankState and onActivityResult read it directly, so they depend on onBankDetails
     * having run first.
     */
    private lateinit var resBankDetails: ResBankDetails
    private lateinit var withdrawModel: WithdrawPresenter
    /**
     * Stays null until refreshBankState first runs, and onClick ignores the details link while it
     * is null. It is true only when the account field for the selected payout method is non-blank.
     */
    private var bankAvailable: Boolean? = null
    /**
     * Filled by onWithdrawTypes. It is requested only when IS_BANGLA_APP is false, so in the other
     * build it stays null and no sub-option rows are built.
     */
    private var withdrawTypes: ResWithdrawTypes? = null
    /**
     * Rebuilt on every submit and kept so that onWithdrawAmount can report the same amount and
     * type to the tracker.
     */
    private var withdrawRequest: ReqWithdrawAmount? = null
    /**
     * Limits and messages are filled by onWithdrawValidation and checked in validateInput. A
     * maxAmount of 0.0 means no upper limit, and an empty message string hides the minimum label.
     */
    private var minAmount = 0.0
    private var maxAmount = 0.0
    private var minMessage = ""
    private var maxMessage = ""
    /**
     * The payout button the user chose. Branches compare it by reference with the results of
     * findViewById.
     */
    private var selectedView: View? = null
    /**
     * Despite its name, this is the event tracker injected through Koin. It is called when a
     * withdrawal starts and when it succeeds.
     */
    private val withdrawViewModel by inject<CleverTapEventTracker>()
    /**
     * Lazy, so it is first created when loadData calls withdrawValidation.
     */
    private val depositPresenter by lazy { DepositPresenter(this) }

    /**
     * Decides whether the selected method has a stored account by reading the matching field of
     * the first user entry. Outside IS_BANGLA_APP only bankAccountNo counts. Example: in the
     * IS_BANGLA_APP build with btn_paytm selected and bkashAccountNo blank, isNullOrBlank gives
     * true, .not() gives false, and the link shows add_bank_details_bkash.
     */
    private fun refreshBankState() {
        // If data or user is null, the safe-call chain yields null, isNullOrBlank treats that as
        // blank, and bankAvailable becomes false.
        bankAvailable = if (BuildConfig.IS_BANGLA_APP) {
            when (selectedView) {
                requireView().findViewById<AppCompatImageView>(ViewIds.btn_bank) -> {
                    resBankDetails.data?.user?.get(0)?.bankAccountNo.isNullOrBlank().not()
                }
                requireView().findViewById<AppCompatImageView>(ViewIds.btn_paytm) -> {
                    resBankDetails.data?.user?.get(0)?.bkashAccountNo.isNullOrBlank()
                        .not()
                }
                requireView().findViewById<AppCompatImageView>(ViewIds.btn_amazon_pay) -> {
                    resBankDetails.data?.user?.get(0)?.nagadAccountNo.isNullOrBlank()
                        .not()
                }
                requireView().findViewById<AppCompatImageView>(ViewIds.btn_rocket) -> {
                    resBankDetails.data?.user?.get(0)?.rocketAccountNo.isNullOrBlank()
                        .not()
                }
                else -> {
                    resBankDetails.data?.user?.get(0)?.bankAccountNo.isNullOrBlank().not()
                }
            }
        } else {
            resBankDetails.data?.user?.get(0)?.bankAccountNo.isNullOrBlank().not()
        }
        // The link text follows the same per-method split: view strings when an account exists,
        // add strings when it does not.
        requireView().findViewById<TextView>(ViewIds.tv_view_add_bank_details)
            .text = if (bankAvailable == true) {
            if (BuildConfig.IS_BANGLA_APP) {
                when (selectedView) {
                    requireView().findViewById<AppCompatImageView>(ViewIds.btn_bank) -> getString(R.string.view_bank_details)
                    requireView().findViewById<AppCompatImageView>(ViewIds.btn_paytm) -> getString(R.string.view_bank_details_bkash)
                    requireView().findViewById<AppCompatImageView>(ViewIds.btn_amazon_pay) -> getString(R.string.view_bank_details_nagad)
                    requireView().findViewById<AppCompatImageView>(ViewIds.btn_rocket) -> getString(R.string.view_bank_details_rocket)
                    else -> getString(R.string.view_bank_details)
                }
            } else {
                getString(R.string.view_bank_details)
            }
        } else {
            if (BuildConfig.IS_BANGLA_APP) {
                when (selectedView) {
                    requireView().findViewById<AppCompatImageView>(ViewIds.btn_bank) -> getString(R.string.add_bank_details)
                    requireView().findViewById<AppCompatImageView>(ViewIds.btn_paytm) -> getString(R.string.add_bank_details_bkash)
                    requireView().findViewById<AppCompatImageView>(ViewIds.btn_amazon_pay) -> getString(R.string.add_bank_details_nagad)
                    requireView().findViewById<AppCompatImageView>(ViewIds.btn_rocket) -> getString(R.string.add_bank_details_rocket)
                    else -> getString(R.string.add_bank_details)
                }
            } else {
                getString(R.string.add_bank_details)
            }
        }
        // The listener sends taps to onClick, which tells this link apart from the proceed button
        // by view id.
        requireView().findViewById<TextView>(ViewIds.tv_view_add_bank_details).setOnClickListener(this)
    }

    /**
     * Switches the selected payout button and rebuilds the sub-option rows for it. btn_bank always
     * maps to withdrawTypes.data.bank. btn_paytm and btn_amazon_pay map to their lists only
     * outside IS_BANGLA_APP. btn_rocket, and any other view, gets no list.
     */
    fun selectWithdrawType(r: View?) {
        selectedView?.isSelected = false
        r?.isSelected = true
        selectedView = r
        // The terms link is hidden on every switch and shown again only for btn_amazon_pay outside
        // IS_BANGLA_APP.
        requireView().findViewById<TextView>(ViewIds.btn_amazon_pay_tnc)!!.visibility = View.INVISIBLE
        val source = when {
            r == requireView().findViewById<AppCompatImageView>(ViewIds.btn_bank) -> withdrawTypes?.data?.bank
            r == requireView().findViewById<AppCompatImageView>(ViewIds.btn_paytm) -> {
                if(BuildConfig.IS_BANGLA_APP.not()) withdrawTypes?.data?.paytm else null
            }
            r == requireView().findViewById<AppCompatImageView>(ViewIds.btn_amazon_pay) -> {
                if(BuildConfig.IS_BANGLA_APP.not()){
                    requireView().findViewById<TextView>(ViewIds.btn_amazon_pay_tnc)!!.visibility = View.VISIBLE
                    withdrawTypes?.data?.amazonpay
                }else{
                    null
                }
            }

            else -> null
        }
        // Called after selectedView changes so the link text matches the new method.
        refreshBankState()
        // Old rows are cleared, then one item_withdrawal row is inflated per entry and attached
        // straight to the container (attachToRoot true).
        requireView().findViewById<LinearLayout>(ViewIds.ll_withdraw_type).removeAllViews()
        source?.forEach { _ ->
            layoutInflater.inflate(R.layout.item_withdrawal, requireView().findViewById(ViewIds.ll_withdraw_type), true)
        }
        // Child index equals list index because exactly one row was inflated per entry. With a
        // null source there are no children, so this body never runs.
        requireView().findViewById<LinearLayout>(ViewIds.ll_withdraw_type).children.forEachIndexed { index, view ->
            val item = source!![index]
            view.findViewById<TextView>(ViewIds.tv_type).isEnabled = item.enable
            view.findViewById<TextView>(ViewIds.tv_info).isEnabled = item.enable
            view.findViewById<RadioButton>(ViewIds.rb).isEnabled = item.enable
            // Disabled options are dimmed to half opacity and cannot be checked.
            view.findViewById<TextView>(ViewIds.tv_type).alpha = if(item.enable) 1f else 0.5f
            view.findViewById<TextView>(ViewIds.tv_info).alpha = if(item.enable) 1f else 0.5f
            view.findViewById<RadioButton>(ViewIds.rb).alpha = if(item.enable) 1f else 0.5f
            view.findViewById<TextView>(ViewIds.tv_type).text = item.title
            view.findViewById<TextView>(ViewIds.tv_info).text = item.text
            // Taps on either label are forwarded to the row view through performClick.
            view.findViewById<TextView>(ViewIds.tv_type).setOnClickListener {
                view.performClick()
            }
            view.findViewById<TextView>(ViewIds.tv_info).setOnClickListener {
                view.performClick()
            }
            // Gives single-choice behaviour across separate RadioButtons. When one becomes
            // checked, every row is unchecked and this one is checked again, so at most one row
            // stays checked.
            view.findViewById<RadioButton>(ViewIds.rb).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    requireView().findViewById<LinearLayout>(ViewIds.ll_withdraw_type).children.forEach {
                        it.findViewById<RadioButton>(ViewIds.rb).isChecked = false
                    }
                    view.findViewById<RadioButton>(ViewIds.rb).isChecked = true
                }
            }
        }
        // The container is hidden when the selected method has no sub-options.
        requireView().findViewById<LinearLayout>(ViewIds.ll_withdraw_type).visibility = if (requireView().findViewById<LinearLayout>(ViewIds.ll_withdraw_type).childCount>0){
            View.VISIBLE
        }else{
            View.GONE
        }
        // An extra info string is shown only while btn_paytm is selected. Otherwise the text is
        // null and the view is hidden.
        val bkashInfo = if(selectedView == requireView().findViewById<AppCompatImageView>(ViewIds.btn_paytm)) {
            getString(R.string.withdraw_info_bkash)
        }else {
            null
        }
        requireView().findViewById<TextView>(ViewIds.tv_info).text =  bkashInfo
        requireView().findViewById<TextView>(ViewIds.tv_info).visibility = if(bkashInfo.isNullOrBlank()){
            View.GONE
        }else{
            View.VISIBLE
        }
    }

    /**
     * Stores the details and updates the link, then closes the dialog opened in loadData. Outside
     * IS_BANGLA_APP it opens a new dialog and requests the withdraw types, which onWithdrawTypes
     * receives. btn_bank is then selected as the default.
     */
    override fun onBankDetails(resBankDetails: ResBankDetails) {
        this.resBankDetails = resBankDetails
        refreshBankState()
        dismissProgressDialog()
        if (BuildConfig.IS_BANGLA_APP.not()) {
            showProgressDialog()
            withdrawModel.withdrawTypes(javaClass)
        }
        selectWithdrawType(requireView().findViewById(ViewIds.btn_bank))
    }

    /**
     * Returns false and shows a message on the first failed check: the amount is empty, no payout
     * button is selected, or the amount is out of range. Example: with minAmount 100 and maxAmount
     * 0.0, "50" fails the minimum, while "5000" passes because the upper check is skipped.
     */
    fun validateInput(): Boolean {
        if (requireView().findViewById<AppCompatEditText>(ViewIds.edt_withdraw_amount)?.text.isNullOrEmpty()) {
            requireView().findViewById<AppCompatEditText>(ViewIds.edt_withdraw_amount)?.requestFocus()
            showErrorMessage(getString(R.string.enter_withdraw_amount))
            return false
        }
        // The IS_BANGLA_APP build has four payout buttons, and one of them must be selected.
        if (BuildConfig.IS_BANGLA_APP) {
            if (requireView().findViewById<ImageView>(ViewIds.btn_bank).isSelected.not()
                && requireView().findViewById<ImageView>(ViewIds.btn_paytm).isSelected.not()
                && requireView().findViewById<ImageView>(ViewIds.btn_amazon_pay).isSelected.not()
                && requireView().findViewById<ImageView>(ViewIds.btn_rocket).isSelected.not()
            ) {
                showErrorMessage(getString(R.string.select_withdraw_type))
                return false
            }
        } else {
            // Outside IS_BANGLA_APP, btn_rocket is not among the buttons checked here.
            if (requireView().findViewById<ImageView>(ViewIds.btn_bank).isSelected.not()
                && requireView().findViewById<ImageView>(ViewIds.btn_paytm).isSelected.not()
                && requireView().findViewById<ImageView>(ViewIds.btn_amazon_pay).isSelected.not()
            ) {
                val selected = requireView().findViewById<LinearLayout>(ViewIds.ll_withdraw_type).children.count {
                    val rb = it.findViewById<RadioButton>(ViewIds.rb)
                    return@count rb.isChecked
                }
                if (selected != 0) {
                    showErrorMessage(getString(R.string.select_withdraw_type))
                    return false
                }
            }
        }
        // Text that does not parse as a number becomes 0.0 and is then compared against minAmount.
        val amount: Double =
            requireView().findViewById<AppCompatEditText>(ViewIds.edt_withdraw_amount)?.text.toString().toDoubleOrNull() ?: 0.0
        if (amount < minAmount) {
            showErrorMessage(minMessage)
            return false
        }
        // A maxAmount of 0.0 means onWithdrawValidation supplied no upper limit, so any amount
        // above the minimum passes.
        if (maxAmount != 0.0) {
            if (amount > maxAmount) {
                showErrorMessage(maxMessage)
                return false
            }
        }

        return true
    }

    /**
     * Opens the progress dialog, builds a fresh request from the trimmed amount text and the given
     * mode, records the start of the withdrawal, then sends the request. The reply arrives in
     * onWithdrawAmount or showAlert. For tracking, a non-numeric amount becomes a null Float and a
     * null type becomes an empty string.
     */
    fun submitWithdraw(modeName: String?) {
        showProgressDialog()
        withdrawRequest = ReqWithdrawAmount()
        withdrawRequest!!.withdraw_amount = requireView().findViewById<AppCompatEditText>(ViewIds.edt_withdraw_amount)?.text.toString().trim()
        withdrawRequest!!.withdraw_type = modeName
        withdrawViewModel.trackWithdrawalInitiated(
            withdrawRequest!!.withdraw_amount?.toFloatOrNull(),
            withdrawRequest!!.withdraw_type ?: ""
        )
        withdrawModel.withdrawAmount(withdrawRequest!!, javaClass)
    }

    /**
     * Shows the add-details screen for the selected method. It does nothing until the bank details
     * have loaded, or when the host is not WithdrawAct. In the IS_BANGLA_APP build, any method
     * other than btn_bank uses BankDetailsFragment.
     */
    fun openAddBankDetails() {
        activity?.let { AppHelpers.hideKeyboard(it) }
        if (!this::resBankDetails.isInitialized)
            return
        if (activity is WithdrawAct) {
            val frag = if (BuildConfig.IS_BANGLA_APP && selectedView != requireView().findViewById<AppCompatImageView>(ViewIds.btn_bank)) {
                BankDetailsFragment()
            } else {
                AddBankDetailsFragment()
            }
            // Request code 103 is the one onActivityResult acts on.
            frag.setTargetFragment(this, 103)
            // added over this screen, whose views stay for the result (onActivityResult)
            val isReplace = false
            val addToStack = true
            // bank_type maps btn_paytm to BKASH and btn_amazon_pay to NAGAD. Every other
            // selection, btn_bank included, gets ROCKET. Outside IS_BANGLA_APP the bundle is
            // empty.
            val ssfi = if (BuildConfig.IS_BANGLA_APP) {
                bundleOf(
                    "bank_type" to if (selectedView == requireView().findViewById<AppCompatImageView>(ViewIds.btn_paytm)) {
                        WalletType.BKASH
                    } else if (selectedView == requireView().findViewById<AppCompatImageView>(ViewIds.btn_amazon_pay)) {
                        WalletType.NAGAD
                    } else {
                        WalletType.ROCKET
                    }
                )
            } else {
                bundleOf()
            }
            (activity as WithdrawAct).showFragment(frag, addToStack, isReplace, bundle = ssfi)
        }
    }

    /**
     * The deposit-side callbacks are not used on this screen and do nothing.
     */
    override fun onDepositTypes(response: ResDepositTypes) {
    }

    /**
     * Closes the dialog opened in onBankDetails and stores the types. It then selects btn_bank
     * again, which rebuilds the sub-option rows now that the lists exist; any button chosen in the
     * meantime is replaced.
     */
    override fun onWithdrawTypes(resWithdrawTypes: ResWithdrawTypes) {
        dismissProgressDialog()
        withdrawTypes = resWithdrawTypes
        selectWithdrawType(requireView().findViewById(ViewIds.btn_bank))
    }

    /**
     * Handles only request code 103 with RESULT_OK and reads the returned BankUser under key "6".
     * In the IS_BANGLA_APP build, only the account field for the selected method is copied into
     * the first user entry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                val user = data?.extras?.getSerializable("6") as BankUser
                if (BuildConfig.IS_BANGLA_APP) {
                    when (selectedView) {
                        requireView().findViewById<AppCompatImageView>(ViewIds.btn_bank) -> {
                            resBankDetails.data?.user?.get(0)?.bankAccountNo = user.bankAccountNo
                        }
                        requireView().findViewById<AppCompatImageView>(ViewIds.btn_paytm) -> {
                            resBankDetails.data?.user?.get(0)?.bkashAccountNo = user.bkashAccountNo
                        }
                        requireView().findViewById<AppCompatImageView>(ViewIds.btn_amazon_pay) -> {
                            resBankDetails.data?.user?.get(0)?.nagadAccountNo = user.nagadAccountNo
                        }
                        requireView().findViewById<AppCompatImageView>(ViewIds.btn_rocket) -> {
                            resBankDetails.data?.user?.get(0)?.rocketAccountNo = user.rocketAccountNo
                        }
                        else -> {
                            resBankDetails.data?.user?.get(0)?.bankAccountNo = user.bankAccountNo
                        }
                    }
                } else {
                    // carry the wallet numbers over to the newly added bank entry
                    val last = resBankDetails.data?.user?.lastOrNull()
                    if (last != null) {
                        user.bkashAccountNo = last.bkashAccountNo
                        user.nagadAccountNo = last.nagadAccountNo
                        user.rocketAccountNo = last.rocketAccountNo
                    }
                    // It goes to index 0 because refreshBankState and the branch above read
                    // get(0).
                    resBankDetails.data?.user?.add(0, user)
                }
                // Recomputes bankAvailable and the link text from the updated details.
                refreshBankState()
            }
        }
    }

    override fun getScreenName(): String {
        return tag
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_withdraw
    }

    /**
     * Fills the header and the balance label. A boolean extra under key "62.1" chooses the
     * winnings or wallet label, and the string extra under "62" is shown as-is. It then wires the
     * buttons and starts both network requests under one progress dialog.
     */
    override fun loadData() {
        requireView().findViewById<AppCompatTextView>(ViewIds.txt_title).text = getString(R.string.withdraw_screen_title)
        val winnings = activity?.intent?.getBooleanExtra("62.1", false) ?: false
        requireView().findViewById<TextView>(ViewIds.label_available_balance)?.text =
            if (winnings) getString(R.string.available_win_balance) else getString(R.string.available_wallet_balance)
        requireView().findViewById<TextView>(ViewIds.tv_available_balance)?.text = activity?.intent?.getStringExtra("62") ?: ""
        // withdrawModel is lateinit and is created here. Every later presenter call
        // (onBankDetails, submitWithdraw) relies on loadData having run.
        withdrawModel = WithdrawPresenter(this)
        requireView().findViewById<TextView>(ViewIds.btn_proceed_withdraw)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener { activity?.onBackPressed() }
        // All four payout buttons share selectWithdrawType, which receives the tapped view.
        requireView().findViewById<AppCompatImageView>(ViewIds.btn_bank).setOnClickListener { selectWithdrawType(it) }
        requireView().findViewById<AppCompatImageView>(ViewIds.btn_paytm).setOnClickListener { selectWithdrawType(it) }
        requireView().findViewById<AppCompatImageView>(ViewIds.btn_amazon_pay).setOnClickListener { selectWithdrawType(it) }
        requireView().findViewById<AppCompatImageView>(ViewIds.btn_rocket).setOnClickListener { selectWithdrawType(it) }
        // Opens MoreWebViewAct with request code 110. It passes a title string under key "27" and
        // a fixed identifier string under key "35".
        requireView().findViewById<TextView>(ViewIds.btn_amazon_pay_tnc).setOnClickListener {
            // opens the gift card terms page
            startActivityForResultWithAnim(MoreWebViewAct::class.java, 110, bundleOf("27" to getString(R.string.action_amazon_gift_card_tnc), "35" to "amazon-withdraw-tnc"))
        }
        // A single dialog covers both requests and is closed in onBankDetails.
        showProgressDialog()
        withdrawModel.bankDetails(javaClass)
        depositPresenter.withdrawValidation(javaClass)
    }

    override fun onBannerList(resBannerList: ResBannerList) {
    }

    /**
     * Handles the two views that were registered with this fragment as their listener: the details
     * link and the proceed button.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_view_add_bank_details -> {
                // While bankAvailable is null the bank details have not been checked yet, so the
                // tap is ignored.
                if (bankAvailable != null) {
                    if (bankAvailable == true) {
                        if (activity is WithdrawAct) {
                            if (this::resBankDetails.isInitialized) {
                                var ssfi: Bundle = bundleOf()
                                // Picks the viewer fragment. ViewBankDetailsBanglaFrag, with the
                                // same bank_type mapping as openAddBankDetails, is used for
                                // non-bank methods in the IS_BANGLA_APP build. Every viewer gets
                                // resBankDetails under key "5" and target code 102.
                                val frag = if (BuildConfig.IS_BANGLA_APP && selectedView != requireView().findViewById<AppCompatImageView>(ViewIds.btn_bank)) {
                                    ssfi = bundleOf(
                                        "bank_type" to if (selectedView == requireView().findViewById<AppCompatImageView>(ViewIds.btn_paytm)) {
                                            WalletType.BKASH
                                        } else if (selectedView == requireView().findViewById<AppCompatImageView>(ViewIds.btn_amazon_pay)) {
                                            WalletType.NAGAD
                                        } else {
                                            WalletType.ROCKET
                                        }
                                    )
                                    ViewBankDetailsBanglaFrag()
                                } else {
                                    ViewBankDetailsFrag()
                                }
                                ssfi.putSerializable("5", resBankDetails)
                                frag.setTargetFragment(this, 102)
                                // added over this screen, whose views stay for the result
                                val isReplace = false
                                val addToStack = true
                                (activity as WithdrawAct).showFragment(frag, addToStack, isReplace, bundle = ssfi)
                            }
                        }
                    } else {
                        // With no stored account for this method, the link opens the add-details
                        // flow instead.
                        openAddBankDetails()
                    }
                }
            }

            // Hides the keyboard and validates the input. A withdrawal is sent only when
            // bankAvailable is true. Otherwise a toast is shown and the add-details screen opens.
            R.id.btn_proceed_withdraw -> {
                activity?.let { AppHelpers.hideKeyboard(it) }
                if (validateInput()) {
                    if (bankAvailable == true && validateInput()) {
                        // The IS_BANGLA_APP build sends a fixed mode string for the selected
                        // button, or null when none is selected.
                        val modeName = if (BuildConfig.IS_BANGLA_APP) {
                            when {
                                requireView().findViewById<ImageView>(ViewIds.btn_bank).isSelected -> "bank-withdrawal"
                                requireView().findViewById<ImageView>(ViewIds.btn_paytm).isSelected -> "bikash-withdrawal"
                                requireView().findViewById<ImageView>(ViewIds.btn_amazon_pay).isSelected -> "nagad-withdrawal"
                                requireView().findViewById<ImageView>(ViewIds.btn_rocket).isSelected -> "rocket-withdrawal"
                                else -> null
                            }
                        } else {
                            // Outside IS_BANGLA_APP the mode is the key of the checked sub-option,
                            // found by row index. Example: with btn_amazon_pay selected and the
                            // second of three rows checked, indexOfChild is 1 and type[1].key is
                            // submitted. With no row checked, indexOfChild is -1. The return skips
                            // the IS_BANGLA_APP tail below.
                            val type = when {
                                requireView().findViewById<ImageView>(ViewIds.btn_bank).isSelected -> withdrawTypes?.data?.bank
                                requireView().findViewById<ImageView>(ViewIds.btn_paytm).isSelected -> withdrawTypes?.data?.paytm
                                requireView().findViewById<ImageView>(ViewIds.btn_amazon_pay).isSelected -> withdrawTypes?.data?.amazonpay
                                else -> null
                            }
                            if(type!=null){
                                val indexOfChild =
                                    requireView().findViewById<LinearLayout>(ViewIds.ll_withdraw_type).indexOfChild(requireView().findViewById<LinearLayout>(ViewIds.ll_withdraw_type).children.firstOrNull {it.findViewById<RadioButton>(ViewIds.rb).isChecked  })
                                if(indexOfChild >= 0){
                                    submitWithdraw(type[indexOfChild].key)
                                }else{
                                    showErrorMessage(getString(R.string.select_withdraw_type))
                                }
                            }else{
                                showErrorMessage(getString(R.string.select_withdraw_type))
                            }
                            return
                        }
                        // Null means no payout button was selected.
                        if(modeName == null){
                            showErrorMessage(getString(R.string.select_withdraw_type))
                        }else{
                            submitWithdraw(modeName)
                        }
                    } else {
                        Toast.makeText(requireContext(), R.string.enter_bank_details_first, Toast.LENGTH_SHORT).show()
                        openAddBankDetails()
                    }
                }
            }
        }
    }

    /**
     * Status 102 shows the message as a toast and closes the host activity. Any other status shows
     * it as an error on this screen. The progress dialog is closed in both cases.
     */
    override fun showAlert(errorMessage: String, status: Int, responseCode: Int) {
        if (status == 102) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            activity?.finish()
        } else {
            showErrorMessage(errorMessage)
        }
        dismissProgressDialog()
    }

    override fun onDepositAmount(resDepositAmount: ResDepositAmount) {
    }

    override fun onPromocodes(resPromocodes: ResPromocodes) {
    }

    /**
     * When popup is true, the server message is shown in a dialog with only a cancel button and no
     * success event is tracked. Otherwise the amount and user name go to Singular as
     * withdrawal_request, success is tracked with the stored request, and a success dialog is
     * built.
     */
    override fun onWithdrawAmount(resWithdrawAmount: ResWithdrawAmount) {
        dismissProgressDialog()
        if (resWithdrawAmount.popup == true) {
            DialogBuilder(requireContext()).withTitle(R.string.app_name).withMessage(resWithdrawAmount.message.toString())
                .withButtonText(R.string.cancel).build().show()
        } else {
            val amount = requireView().findViewById<AppCompatEditText>(ViewIds.edt_withdraw_amount)?.text.toString().trim().toDouble()
            val parameters = JSONObject()
            parameters.put("amount",amount);
            parameters.put("userName",dataService.getUserName());
            Singular.eventJSON("withdrawal_request", parameters)

            withdrawViewModel.trackWithdrawalSuccess(withdrawRequest?.withdraw_amount?.toFloatOrNull(),withdrawRequest?.withdraw_type ?: "")

            // The message has three parts: plain part1, then part2 formatted with the amount text
            // in bold and the dark text colour, then plain part3. The spaces between the parts are
            // added here.
            val spans = mutableListOf<SpanSpec>()
            spans.add(SpanSpec("${getString(R.string.withdraw_request_sent_part1)} ", SpanStyle.NONE))
            spans.add(
                SpanSpec(
                    getString(
                        R.string.withdraw_request_sent_part2,
                        requireView().findViewById<AppCompatEditText>(ViewIds.edt_withdraw_amount)?.text.toString()
                    ), SpanStyle.BOLD, ContextCompat.getColor(requireContext(), R.color.text_color_black_dark)
                )
            )
            spans.add(
                SpanSpec(
                    " ${getString(R.string.withdraw_request_sent_part3)}",
                    SpanStyle.NONE
                )
            )
            // The success dialog uses ResultFinisher built on this fragment as its button
            // listener.
            DialogBuilder(requireContext()).withIcon(R.drawable.ic_dialog_success).withTitle(
                getString(R.string.dialog_title_withdraw_success)
            ).withMessage(SpanFormatter.formatSpans(spans, "")).withButtonText(R.string.okay).withListener(ResultFinisher(this))
                .build().show()
        }
    }

    /**
     * Reads data.min, data.max, data.min_message and data.max_message. Each field overwrites its
     * default only when it is present and not JSON null. Example:
     * {"data":{"min":100,"min_message":"Min 100"}} sets minAmount to 100, leaves maxAmount at 0.0
     * (no upper limit), and shows "Min 100".
     */
    override fun onWithdrawValidation(response: JsonElement) {
        response.asJsonObject.getAsJsonObject("data")?.get("min")?.let {
            if (!it.isJsonNull) minAmount = it.asDouble
        }
        response.asJsonObject.getAsJsonObject("data")?.get("max")?.let {
            if (!it.isJsonNull) maxAmount = it.asDouble
        }
        response.asJsonObject.getAsJsonObject("data")?.get("min_message")?.let {
            if (!it.isJsonNull) minMessage = it.asString
        }
        response.asJsonObject.getAsJsonObject("data")?.get("max_message")?.let {
            if (!it.isJsonNull) maxMessage = it.asString
        }
        // The minimum label is shown only when a minimum message arrived.
        requireView().findViewById<TextView>(ViewIds.tv_min_withdraw_amount).text = minMessage
        requireView().findViewById<TextView>(ViewIds.tv_min_withdraw_amount).visibility = if (minMessage.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The failure callbacks for deposit-side requests are not used on this screen and do nothing.
     */
    override fun onDepositTypesFailed(response: JsonElement) {
    }

    override fun onPromocodesFailed(response: JsonElement) {
    }

    override fun onDepositAmountFailed(response: JsonElement) {
    }

    override fun onBannerListFailed(response: JsonElement) {
    }

    override fun onDepositFailed(response: JsonElement) {
    }

    /**
     * Only delegates to BaseFragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * WithdrawCallback requires this member, and this screen takes no action in it.
     */
    override fun onWithdrawResponse(baseResponse: BaseResponse) {

    }


}
