/*
 * Lets the user send a balance to a linked crypto wallet. It shows the balance and label passed in
 * the activity intent, converts the typed amount into the selected wallet's currency as the user
 * types, and submits the withdrawal through CryptoViewModel. loadData wires the buttons and amount
 * watcher, attaches observers, and requests linked wallets and withdraw types. The first linked
 * wallet becomes selectedWallet, and onAddressSelected replaces it by passing a one-item list
 * through the same observer, so the labels, address and converted amount refresh together.
 */
package app.dashboard.crypto

import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import app.base.BaseFragment
import app.analytics.CleverTapEventTracker
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.crypto.MyLinkedWallet
import com.mellaria.api.model.profile.WithdrawType
import com.google.android.material.textfield.TextInputEditText
import app.util.AppHelpers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class WithdrawCryptoFragment :
    BaseFragment() {

    override fun getScreenName(): String {
        return logTag
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_withdraw_crypto
    }

    override fun onViewDestroyed() {
    }

    private val logTag: String = WithdrawCryptoFragment::class.java.simpleName

    /**
     * Obtained with Koin's viewModel, so it is scoped to this fragment rather than to the
     * activity.
     */
    internal val viewModel by viewModel<CryptoViewModel>()

    /**
     * Within this class it only logs the event sent when the wallet picker is opened.
     */
    internal val walletService by inject<CleverTapEventTracker>()

    /**
     * Here loading and isLoading both drive the same progress dialog, unlike the wallet list
     * screen, where isLoading drives the shimmer.
     */
    private val fetchingObserver = Observer<Boolean> {
        if (it) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    private val loadingObserver = Observer<Boolean> {
        if (it) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    private val errorObserver = Observer<BaseResponse> {
        it.message?.let { msg ->
            showErrorMessage(msg)
        }

        // Dismisses the progress dialog on every error reply, with or without a message.
        dismissProgressDialog()
    }

    private val walletsObserver = Observer<java.util.ArrayList<MyLinkedWallet>> {
        // An empty list sets selectedWallet to null; the labels then keep their previous text and
        // updateConvertedAmount does nothing.
        selectedWallet = it.firstOrNull()

        selectedWallet?.let { w ->
            requireView().findViewById<TextView>(R.id.tv_crypto_dropdown).text = w.wallet.type
            // Both labels use the same format string: tv_left gets 1 and the wallet type, and
            // tv_right gets exchangeRate and BDT, so a rate of 110 fills it with 110 and BDT.
            requireView().findViewById<TextView>(R.id.tv_left).text =
                getString(R.string.crypto_n_usdt, "1", w.wallet.type)
            requireView().findViewById<TextView>(R.id.tv_right).text =
                getString(R.string.crypto_n_usdt, w.wallet.exchangeRate.toString(), "BDT")
            requireView().findViewById<TextView>(R.id.tv_wallet_address).text = w.walletId
        }

        updateConvertedAmount()
    }

    private val withdrawTypeObserver = Observer<WithdrawType?> {
        // A null withdraw type clears the amount label.
        requireView().findViewById<TextView>(R.id.tv_amount_text).text =
            it?.text
    }

    override fun loadData() {
        val titleView = requireView().findViewById<TextView>(R.id.txt_title)
        titleView.text =
            getString(R.string.withdraw_screen_title)

        val availableBalanceView =
            requireView().findViewById<TextView>(R.id.tv_available_balance_crypto)
        // With no host activity or no such extra, the balance text is empty.
        val balanceExtra =
            activity?.intent?.getStringExtra("62") ?: ""
        availableBalanceView.text = balanceExtra

        val labelAvailableBalance = requireView().findViewById<TextView>(
            R.id.label_available_balance_crypto
        )
        // True shows the winning-balance label; false or a missing extra shows the wallet-balance
        // label.
        val isWinningBalance =
            activity?.intent?.getBooleanExtra("62.1", false) ?: false
        labelAvailableBalance.text = if (isWinningBalance) getString(R.string.available_win_balance) else getString(
            R.string.available_wallet_balance)

        // Each valid click starts a new withdrawAmount call and observes its returned LiveData
        // with a fresh WithdrawResponseObserver.
        requireView().findViewById<TextView>(R.id.btn_proceed_withdraw).setOnClickListener {
            if (validateAmount()) {
                // A null selectedWallet sends an empty address and type; the reply goes to
                // WithdrawResponseObserver.
                viewModel.withdrawAmount(
                    requireView().findViewById<TextInputEditText>(
                        R.id.edt_withdraw_amount
                    ).text.toString(),
                    selectedWallet?.wallet?.key ?: "",
                    selectedWallet?.walletId ?: ""
                ).observe(viewLifecycleOwner, WithdrawResponseObserver(this))
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_payment_method_dropdown)
            .setOnClickListener {
                // Logs the analytics event with the argument "all" before the picker opens.
                walletService.cryptoLinkedWalletsEvent("all")
                // the linked-address picker (this host has no navigation graph)
                OpenWalletPickerClickListener(this).onClick(it)
            }

        val backButton = requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_back)
        backButton.setOnClickListener { requireActivity().finish()}

        val editText = requireView().findViewById<TextInputEditText>(R.id.edt_withdraw_amount)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Recomputes after every edit, so the converted text and the proceed button's
                // enabled state follow the field.
                updateConvertedAmount()
            }
        })

        viewModel.loading.observe(viewLifecycleOwner, fetchingObserver)

        viewModel.responseLiveData.observe(viewLifecycleOwner, errorObserver)

        viewModel.isLoading.observe(viewLifecycleOwner, loadingObserver)

        viewModel.linkedWallets.observe(viewLifecycleOwner, walletsObserver)

        viewModel.getLinkedWalletAddresses()

        viewModel.withdrawType.observe(viewLifecycleOwner, withdrawTypeObserver)

        viewModel.getWithdrawTypes()
    }

    /**
     * Null until a wallets list or a picked address arrives. In this class only walletsObserver
     * writes it, and both the submit call and updateConvertedAmount read it.
     */
    internal var selectedWallet: MyLinkedWallet? = null

    /** An address picked in the linked-wallet picker becomes the withdrawal target. */
    fun onAddressSelected(wallet: MyLinkedWallet) = walletsObserver.onChanged(arrayListOf(wallet))

    /**
     * Only rejects an empty field, focusing it and showing a message. Non-numeric or zero text
     * passes here; updateConvertedAmount is what disables the proceed button when the converted
     * value is not positive.
     */
    private fun validateAmount(): Boolean {
        if (requireView().findViewById<TextInputEditText>(
                R.id.edt_withdraw_amount
            ).text.isNullOrEmpty()
        ) {
            requireView().findViewById<TextInputEditText>(
                R.id.edt_withdraw_amount
            ).requestFocus()

            showErrorMessage(getString(R.string.enter_withdraw_amount))

            return false
        }

        return true
    }

    // Shows the entered amount in the selected wallet's currency; a blank amount counts as zero
    private fun updateConvertedAmount() {
        // Without a selected wallet nothing runs, so the converted text and the button keep their
        // last state.
        selectedWallet?.let {
            try {
                val amount = requireView().findViewById<TextInputEditText>(
                    R.id.edt_withdraw_amount
                ).text.toString().toFloatOrNull()

                // Example: 220 entered with exchangeRate 110 gives 2.0, which is passed to
                // formatDecimal with 3 and followed by the wallet type. Blank or non-numeric text
                // becomes 0, so converted is 0 and the button is disabled.
                val converted =
                    (amount ?: 0f) / it.wallet.exchangeRate

                requireView().findViewById<TextView>(R.id.tv_converted_amount).text =
                    "${
                        AppHelpers.formatDecimal(
                            converted.toDouble(),
                            3
                        )
                    } ${
                        it.wallet.type
                    }"

                requireView().findViewById<TextView>(R.id.btn_proceed_withdraw).isEnabled =
                    converted > 0
            } catch (e: Throwable) {
                // Any exception while reading, dividing or formatting clears the converted text
                // and disables the button.
                requireView().findViewById<TextView>(R.id.tv_converted_amount).text = ""

                requireView().findViewById<TextView>(R.id.btn_proceed_withdraw).isEnabled =
                    false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private object FragmentUtils {
        val fade: NavOptions
            get() = navOptions {
                anim {
                    enter = R.anim.fade_in
                    exit = R.anim.fade_out
                    popEnter = R.anim.fade_in
                    popExit = R.anim.fade_out
                }
            }
    }
}
