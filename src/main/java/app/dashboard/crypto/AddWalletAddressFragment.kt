/*
 * Screen for linking a new wallet address. loadData fills the title, a two-colour warning and the
 * chosen wallet type, then attaches separate listener objects, each holding this fragment and
 * reading or writing its selectedWallet and viewModel. The view model's loading flag shows or
 * hides the progress dialog, and any response message is shown as an error. getCryptoTypes is
 * requested up front so the wallet list is usually loaded before the dropdown opens.
 */
package app.dashboard.crypto

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.game.ViewIds
import app.wickets.ui.SpanFormatter
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.crypto.Wallet
import com.google.android.material.textfield.TextInputEditText
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AddWalletAddressFragment : BaseFragment() {

    override fun getScreenName() = TAG

    override fun getLayoutResId() = R.layout.frag_add_wallet_address

    private val TAG = AddWalletAddressFragment::class.java.simpleName

    /**
     * Stays null until WalletSelectedHandler stores a pick. The save listener refuses to submit
     * while it is null and sends its id otherwise.
     */
    internal var selectedWallet: Wallet? = null

    /**
     * Resolved on first use without synchronization; the listener classes reach the view model
     * through this property.
     */
    internal val viewModel: CryptoViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(CryptoViewModel::class)
    }

    override fun loadData() {
        requireView().findViewById<AppCompatTextView>(ViewIds.txt_title).text = getString(R.string.add_new_address)
        requireView().findViewById<TextView>(ViewIds.tv_warning).text = SpanFormatter.formatSpans(
            listOf(
                SpanFormatter.SpanSpec(
                    spanString = getString(R.string.warning),
                    color = ContextCompat.getColor(requireContext(), R.color.text_color_red)
                ),
                SpanFormatter.SpanSpec(
                    spanString = " " + getString(R.string.add_wallet_address_warning),
                    color = ContextCompat.getColor(requireContext(), R.color.text_color_black_light)
                )
            ), ""
        )
        // Left blank until a wallet type has been picked.
        requireView().findViewById<TextView>(ViewIds.tv_wallet_name).text = selectedWallet?.type ?: ""

        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener(BackClickListener(this))
        requireView().findViewById<LinearLayout>(ViewIds.ll_payment_method_dropdown).setOnClickListener(WalletDropdownClickListener(this))
        requireView().findViewById<TextView>(ViewIds.btn_save).setOnClickListener(SaveWalletClickListener(this))
        requireView().findViewById<TextInputEditText>(ViewIds.edt_wallet_address).addTextChangedListener(WalletAddressTextWatcher(this))

        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates once the
        // view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, toggleObserver)
        viewModel.responseLiveData.observe(viewLifecycleOwner, responseObserver)
        viewModel.getCryptoTypes()
    }

    /**
     * Force-unwraps wallets.value, so callers must make sure the list is loaded first, as
     * WalletDropdownClickListener does. The picked wallet goes to WalletSelectedHandler.
     */
    internal fun showWalletSelector() {
        val dialog = WalletPickerSheet(viewModel.wallets.value!!, WalletSelectedHandler(this),
            getString(R.string.select_wallet))
        dialog.show(childFragmentManager, "")
    }

    private val toggleObserver = Observer<Boolean> {
        if (it) showProgressDialog() else dismissProgressDialog()
    }

    /**
     * Only the message is used; a response whose message is null shows nothing.
     */
    private val responseObserver = Observer<BaseResponse> { res ->
        res.message?.let { showErrorMessage(it) }
    }
}
