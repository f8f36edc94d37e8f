/*
 * Lets the user pick a deposit method and carries the chosen payment through to a result dialog.
 * loadData fills the type list from the arguments or the presenter, shows the linked Amazon Pay
 * balance, and subscribes to the charge outcome that ProcessChargeCompleteActivity publishes. An
 * Amazon Pay charge passes through three asynchronous steps that share chargeParams: the server
 * checks the charge response, Amazon Pay is asked for the status with the server-signed request,
 * and the server confirms that status. The other routes ask the server for a payment page, open
 * it, and read the outcome from its activity result. Every route ends in showResultDialog, and the
 * status it stores decides whether the screens close.
 */
package app.account.kyc

import amazonpay.silentpay.APayCallback
import amazonpay.silentpay.APayError
import amazonpay.silentpay.AmazonPay
import amazonpay.silentpay.EncryptedRequest
import amazonpay.silentpay.GetBalanceResponse
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.RecyclerView
import app.amazonpay.AmazonPayViewModel
import app.amazonpay.processChargeCoroutine
import app.amazonpay.verifyChargeStatusCoroutine
import app.amazonpay.verifyProcessChargeResponse
import app.analytics.CleverTapEventTracker
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.dashboard.crypto.CryptoViewModel
import app.game.BuildConfig
import app.game.ViewIds
import app.profile.presenter.DepositPresenter
import app.util.AppHelpers
import app.wallet.callbacks.PaymentCallback
import app.wickets.ui.Action
import com.abilitygames.elevenwicktes.R
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.google.gson.JsonElement
import com.mellaria.amazonpay.ProcessChargeCompleteActivity
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.profile.DepositType
import com.mellaria.api.model.profile.request.ReqDepositMoney
import com.mellaria.api.model.profile.response.ResDepositAmount
import com.mellaria.api.model.profile.response.ResDepositTypes
import com.mellaria.api.model.profile.response.ResPromocodes
import com.mellaria.main.dashboard.profile.activity.PaymentAct
import com.mellaria.main.dashboard.profile.crypto.DepositCryptoAct
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DepositClickListener

/**
 * Deposit method chooser. Lists the deposit types (argument "65", else ProfileModule.getDepositTypes),
 * shows the linked Amazon Pay balance on the Amazon row, and on Next sends the deposit request
 * (argument "11") by the chosen route (DepositClickListener): an Amazon Pay charge, the SurjoPay
 * amount screen, the crypto screens, or the payment page of the others. Results: 1 success,
 * 2 failed, 3 pending.
 */
class DepositTypeFrag : BaseFragment(), PaymentCallback {

    var selectedDepositType: DepositType? = null
    var balanceResponse: GetBalanceResponse? = null
    /**
     * Read once, on first use, from the "11" argument, or a blank request when that argument is
     * absent; both the Amazon Pay charge and the payment page request send this same instance.
     */
    val depositRequest: ReqDepositMoney by lazy {
        arguments?.getSerializable("11") as? ReqDepositMoney ?: ReqDepositMoney()
    }
    val analytics: Lazy<CleverTapEventTracker> = inject()

    /**
     * The exact list the adapter was given in loadData; being a val, it is only cleared and
     * refilled, so notifyDataSetChanged is enough to show new contents.
     */
    private val depositTypes = ArrayList<DepositType>()
    private val presenter by lazy { DepositPresenter(this) }
    private val amazonPayViewModel: AmazonPayViewModel by viewModel()
    private val cryptoViewModel: CryptoViewModel by viewModel()
    /** Amazon Pay's answer to the charge; the server checks its signature. */
    private var chargeParams: Map<String, String> = emptyMap()
    /**
     * The status last passed to showResultDialog, or 0 before any dialog is shown;
     * handleDialogClick reads it to decide whether to finish.
     */
    private var resultStatus = 0

    override fun getLayoutResId(): Int = R.layout.frag_deposit_type

    override fun getScreenName(): String = javaClass.simpleName

    override fun loadData() {
        requireView().findViewById<TextView>(ViewIds.txt_title).text = getString(R.string.deposit_type_screen_title)
        requireView().findViewById<View>(ViewIds.iv_back).setOnClickListener(DepositClickListener(DepositClickListener.ACTION_BACK, this))
        requireView().findViewById<View>(ViewIds.btn_proceed).setOnClickListener(DepositClickListener(DepositClickListener.ACTION_NEXT, this))
        // Taps on a row's root or on its delink button go to DepositTypeClickHandler; the adapter
        // holds depositTypes itself, so later fills need only a notify.
        requireView().findViewById<RecyclerView>(ViewIds.rv_deposit_types).adapter = RecyclerAdapter(R.layout.row_deposit_type,
            depositTypes, DepositTypeBinder(this), listOf(R.id.root, R.id.btn_delink), DepositTypeClickHandler(this))
        // The charge outcome arrives here. A null counts as a failed deposit; otherwise its
        // parameters are stored before the check starts, because startChargeProcessing and the
        // later verifyChargeStatus both read chargeParams.
        ProcessChargeCompleteActivity.chargeResult.observe(viewLifecycleOwner, Observer { params ->
            if (params == null) {
                showResult(2)
            } else {
                chargeParams = params
                startChargeProcessing(params["transactionId"])
            }
        })
        // The argument list is used only while the list is still empty, so running loadData again
        // does not add the same types twice.
        if (depositTypes.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            (arguments?.getSerializable("65") as? ArrayList<DepositType>)?.let { depositTypes.addAll(it) }
        }
        // Still empty, because "65" was absent or empty: the server is asked, and the shimmer
        // stays up until onDepositTypes or showAlert hides it.
        if (depositTypes.isEmpty()) {
            requireView().findViewById<View>(R.id.shimmer_deposit_types).visibility = View.VISIBLE
            presenter.fetchDepositTypes(javaClass)
        }
        // Runs on every loadData, so the Amazon row's balance is fetched again whenever the view
        // is rebuilt.
        refreshBalance()
        // The wallet count is fetched only when the crypto feature is built in.
        if (BuildConfig.HAS_FEATURE_CRYPTO) cryptoViewModel.getWalletCount()
    }

    /** Shows the linked Amazon Pay balance on the Amazon row; with proceed, charges the deposit then. */
    fun fetchBalance(proceed: Boolean) {
        AmazonPay.getBalance(requireContext(), object : APayCallback {
            // Success and error both go on to processCharge when proceed is true, so a failed
            // balance lookup only hides the balance row and never blocks the charge.
            override fun onSuccess(bundle: Bundle) {
                ShowAPayBalanceAction(this@DepositTypeFrag, GetBalanceResponse.fromBundle(bundle)).execute()
                if (proceed) processCharge()
            }

            override fun onError(error: APayError) {
                HideAPayBalanceAction(this@DepositTypeFrag).execute()
                // an account not yet linked is linked by Amazon Pay itself during the charge
                if (proceed) processCharge()
            }
        })
    }

    fun refreshBalance() = fetchBalance(false)

    private fun processCharge() {
        // The liveData block runs once the observer is active, and the observation is tied to
        // viewLifecycleOwner, so it ends when the view is destroyed; PaymentResultObserver
        // receives what the block emits.
        liveData { processChargeCoroutine(amazonPayViewModel, depositRequest) }
            .observe(viewLifecycleOwner, PaymentResultObserver(this))
    }

    /** Asks the server for the payment page of the deposit (onDepositAmount). */
    fun requestDepositAmount() {
        // The progress dialog stays up until onDepositAmount or showAlert dismisses it.
        showProgressDialog()
        presenter.depositMoney(DEPOSIT_URL, depositRequest, javaClass)
    }

    /** Asks the server (signature check, then signed status request) about the charge. */
    fun startChargeProcessing(transactionId: String?) {
        showProgressDialog()
        // A missing transactionId is sent as an empty string; ChargeStatusObserver gets the same
        // id and chargeParams for the next step.
        liveData<Map<String, String>?> { verifyProcessChargeResponse(this, amazonPayViewModel, chargeParams, transactionId ?: "") }
            .observe(viewLifecycleOwner, ChargeStatusObserver<Any>(this, transactionId, chargeParams))
    }

    /** Asks Amazon Pay for the charge status with the server-signed request. */
    fun startChargeProcessing(params: Map<*, *>) {
        // The map must carry "payload", "key" and "iv" strings. A missing entry becomes null, and
        // a value of another type makes the cast throw ClassCastException.
        AmazonPay.getChargeStatus(requireContext(), EncryptedRequest(params["payload"] as String?,
            params["key"] as String?, params["iv"] as String?, false), ChargeStatusCallback(this))
    }

    /** A SUCCESS status counts once the server confirms the charge's signature. */
    fun verifyChargeStatus(success: Boolean, transactionId: String?) {
        // Map plus pair builds a new map in which the pair wins on a key clash. Example:
        // chargeParams {"transactionId"="T1", "a"="1"} with transactionId "T2" gives
        // {"transactionId"="T2", "a"="1"}, and a null id gives "". chargeParams itself is left
        // unchanged.
        val params = chargeParams + ("transactionId" to (transactionId ?: ""))
        // WithdrawResultObserver receives both Amazon Pay's success flag and the same params that
        // were sent to the server.
        liveData { verifyChargeStatusCoroutine(amazonPayViewModel, params) }
            .observe(viewLifecycleOwner, WithdrawResultObserver<Any>(this, params, success))
    }

    fun showDelinkDialog() {
        AppHelpers.showConfirmDialog(requireContext(), getString(R.string.delink_amazon_pay_title),
            getString(R.string.delink_amazon_pay_message), getString(R.string.delink), object : Action {
                // Runs only after the user confirms. The progress dialog is shown before sign-out
                // starts, and AuthResultListener receives the sign-out result.
                override fun execute() {
                    showProgressDialog()
                    AuthorizationManager.signOut(requireContext(), AuthResultListener(this@DepositTypeFrag))
                }
            })
    }

    /**
     * Uses the default text that belongs to the status.
     */
    fun showResult(status: Int) = showResultDialog(status, null)

    fun showResultDialog(status: Int, message: String?) {
        // Any progress dialog left from an earlier step is closed here first, so every route can
        // end in this call directly.
        dismissProgressDialog()
        resultStatus = status
        // Only 1 and 3 have their own texts. 2 and any other value, including the default 2 from a
        // payment page that returns no status, show the failure texts; for example, 3 shows the
        // pending title and message.
        val (title, text) = when (status) {
            1 -> R.string.deposit_success_title to R.string.deposit_success_message
            3 -> R.string.deposit_pending_title to R.string.deposit_pending_message
            else -> R.string.deposit_failed_title to R.string.deposit_failed_message
        }
        // A non-null message replaces the default text. With setCancelable(false), back presses
        // and outside taps are ignored, so the dialog ends only through the OK button.
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message ?: getString(text))
            .setCancelable(false).setPositiveButton(R.string.okay, DismissClickListener(this)).show()
    }

    /** After the result dialog: a successful deposit closes the deposit screens with RESULT_OK. */
    fun handleDialogClick() {
        // Failed (2), pending (3) or no result (0) leave this screen open.
        if (resultStatus == 1) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled return from either screen shows nothing; only RESULT_OK is handled.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The payment page reports its status as the Int extra "13"; missing data and a
            // missing extra both count as 2, failed.
            REQUEST_PAYMENT -> showResult(data?.getIntExtra("13", 2) ?: 2)
            // a wallet was just added: go on to the crypto deposit
            118 -> startActivityForResultWithAnim(DepositCryptoAct::class.java, 104)
        }
    }

    override fun onDepositTypes(response: ResDepositTypes) {
        // Hides the loading shimmer that loadData showed.
        requireView().findViewById<View>(R.id.shimmer_deposit_types).visibility = View.GONE
        depositTypes.clear()
        // Types are shown by ascending order. For example, orders 3, 1, 2 become 1, 2, 3, and
        // equal orders keep the server's sequence because sortedBy is stable. A response without
        // data empties the list.
        depositTypes.addAll(response.data?.types?.sortedBy { it.order } ?: emptyList())
        requireView().findViewById<RecyclerView>(ViewIds.rv_deposit_types).adapter?.notifyDataSetChanged()
    }

    override fun onDepositAmount(response: ResDepositAmount) {
        dismissProgressDialog()
        // The server's answer goes to PaymentAct under "12"; that screen's outcome comes back to
        // onActivityResult under REQUEST_PAYMENT.
        startActivityForResultWithAnim(PaymentAct::class.java, REQUEST_PAYMENT, bundleOf("12" to response))
    }

    override fun showAlert(message: String, errorCode: Int, requestCode: Int) {
        // The view may already be gone when an error arrives, hence the null-checked calls. The
        // shimmer and the progress dialog are both cleared because either request may be the one
        // that failed.
        view?.findViewById<View>(R.id.shimmer_deposit_types)?.visibility = View.GONE
        dismissProgressDialog()
        showErrorMessage(message)
    }

    override fun onPromocodes(response: ResPromocodes) {}
    override fun onDepositTypesFailed(error: JsonElement) {}
    override fun onPromocodesFailed(error: JsonElement) {}
    override fun onDepositAmountFailed(error: JsonElement) {}
    override fun onBannerList(resBannerList: ResBannerList) {}
    override fun onBannerListFailed(resBannerList: JsonElement) {}
    override fun onDepositFailed(error: JsonElement) {}

    companion object {
        /**
         * The endpoint that requestDepositAmount passes to presenter.depositMoney.
         */
        const val DEPOSIT_URL = "https://node.gameapp.example/node_application_public/deposit"
        /**
         * Request code for PaymentAct; onActivityResult matches it to read the deposit status.
         */
        const val REQUEST_PAYMENT = 105

        fun buildCustomTabIntent(fragment: DepositTypeFrag): CustomTabsIntent = CustomTabsIntent.Builder().build()
    }
}
