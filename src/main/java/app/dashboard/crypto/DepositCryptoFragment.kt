/*
 * Shows deposit details for one crypto wallet. loadData sets the title and click handlers, then
 * observes the loading flag, error messages and a fresh getCryptoTypes request. When wallets
 * arrive, the first one is shown. The dropdown listener later calls showWallet with the user's
 * pick, and that repaints the same views.
 */
package app.dashboard.crypto

import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.crypto.Wallet
import kotlinx.android.synthetic.main.frag_deposit_crypto.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CopyWalletAddressListener

class DepositCryptoFragment : BaseFragment() {

    val viewModel: CryptoViewModel by viewModel()

    override fun getScreenName(): String = this.javaClass.simpleName

    override fun getLayoutResId(): Int = R.layout.frag_deposit_crypto

    override fun loadData() {
        txt_title.text = getString(R.string.deposit_frag_screen_title)
        iv_back.setOnClickListener(CopyWalletAddressListener(0, this))
        btn_copy_crypto_address.setOnClickListener(CopyWalletAddressListener(1, this))
        ll_payment_method_dropdown.setOnClickListener(
            WalletDropdownClickListener2(this)
        )

        viewModel.loading.observe(viewLifecycleOwner, loadingObserver)
        viewModel.responseLiveData.observe(viewLifecycleOwner, messageObserver)
        // Each call to getCryptoTypes starts a new request, and observing with viewLifecycleOwner
        // ties the result to the view's lifetime.
        viewModel.getCryptoTypes().observe(viewLifecycleOwner, walletObserver)

    }

    private val walletObserver: Observer<ArrayList<Wallet>> = Observer {
        // firstOrNull() gives null when the wallet list is empty, which happens when the request
        // fails or returns no data.
        showWallet(it.firstOrNull())
    }

    private val loadingObserver = Observer<Boolean> {
        if (it) this.showProgressDialog() else this.dismissProgressDialog()
    }

    private val messageObserver = Observer<BaseResponse> {
        it.message?.let { showErrorMessage(it) }
    }

    /**
     * Public so the dropdown listener can call it; a null wallet leaves every view as it was.
     */
    fun showWallet(wallet: Wallet?) {
        wallet?.let {

            tv_crypto_dropdown.text = wallet.type

            AppHelpers.loadImage(img_crypto_dropdown,
                wallet.logo
            )

            // Left side pairs "1" with the wallet type, and the right side pairs the exchange rate
            // with BDT, e.g. a rate of 110.5 yields "110.5" and "BDT".
            tv_left.text = getString(R.string.crypto_n_usdt, "1", wallet.type)

            AppHelpers.loadImage(img_left,
                wallet.logo
            )

            tv_right.text = getString(
                R.string.crypto_n_usdt, wallet.exchangeRate.toString(), "BDT")

            tv_description.text = getString(
                R.string.deposit_crypto_description, wallet.type, wallet.type
            )

            tv_send_crypto_to_wallet.text = getString(
                R.string.send_usdt_to_wallet_address, wallet.type
            )

            tv_wallet_address.text = wallet.walletAddress

            AppHelpers.loadImage(img_qr,
                wallet.qr
            )

        }
    }

}
