/*
 * Shows a paged list of transactions for the selected filter tab, plus a banner for a pending
 * withdrawal request. initViews wires the list, pull-to-refresh, scroll paging and the tab and
 * button listeners, then asks the presenter for the first page and for any pending withdrawal.
 * fetchPassbook requests rows starting after those already loaded, and onTransactions appends the
 * results or, after a refresh, replaces them. The endReached and refreshing flags tie these steps
 * together, and the callback methods switch between the shimmer, the load-more spinner, the empty
 * view and the banner.
 */
package com.mellaria.main.dashboard.profile.activity

import app.util.AppHelpers
import app.util.setVisible
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.game.BuildConfig
import app.base.BaseAct
import app.base.RecyclerAdapter
import app.wallet.callbacks.TransactionCallback
import app.profile.listeners.CancelTransactionClickListener
import app.profile.listeners.TransactionViewBinder
import app.profile.listeners.TransactionsRefreshListener
import app.profile.listeners.TransactionsRetryClickListener
import app.profile.listeners.TransactionsTabListener
import app.profile.presenter.TransactionsPresenter
import app.ui.paging.PaginationHelper
import app.wickets.ui.SpanFormatter
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.profile.transactions.Transaction
import com.mellaria.api.model.profile.transactions.TransactionResponseModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement

class TransactionsAct : BaseAct(), TransactionCallback,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Resets paging so the next request starts at offset 0 and passes the endReached guard; the
     * swipe spinner is cleared at once because fetchPassbook shows the shimmer while refreshing.
     */
    override fun onRefresh() {
        refreshing = true
        endReached = false
        (findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout))?.isRefreshing = false;
        fetchPassbook()
    }

    override fun getLayoutId(): Int = R.layout.act_transactions

    override fun initViews() {
        val emptyView = findViewById<View>(R.id.layout_no_data)
        emptyView.findViewById<TextView>(R.id.tv_no_data_message)
            .text = getString(R.string.no_transaction_found)

        val pageTitle = findViewById<AppCompatTextView>(R.id.txt_title)
        pageTitle.text = getString(R.string.transactions_title)

        transactionModel = TransactionsPresenter(this)
        // The adapter holds transactionList itself, so onTransactions only changes that list and
        // calls notifyDataSetChanged.
        adapter = RecyclerAdapter(
            R.layout.row_transaction,
            transactionList,
            TransactionViewBinder(this)
        )
        val rvTransactions = findViewById<RecyclerView>(R.id.rv_transactions)
        rvTransactions.adapter = adapter
        (findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout))?.setOnRefreshListener(this);
        paginationHelper.attach(findViewById<RecyclerView>(R.id.rv_transactions), TransactionsRefreshListener(this))
        val tabLayout = findViewById<TabLayout>(R.id.tl_filter)
        tabLayout.addOnTabSelectedListener(TransactionsTabListener(this))
        (findViewById<AppCompatImageView>(R.id.iv_back)).setOnClickListener(TransactionsRetryClickListener(this))
        (findViewById<TextView>(R.id.btn_cancel_withdrawal_request)).setOnClickListener(CancelTransactionClickListener(this))
        findViewById<ConstraintLayout>(R.id.filter_view).visibility =
            if (BuildConfig.HAS_FEATURE_TRANSACTION_FILTER) View.VISIBLE else View.GONE

        fetchPassbook()// for page one data

        transactionModel.getPendingWithdrawRequest(javaClass)
    }

    override fun onRequestFailed(errorMessage: String, reqCode: Int, retryClickListener: Int) {
        // failures of the pending withdrawal lookup are ignored
        if (reqCode == 72) return
        // Clears every loading indicator and shows the list again, so rows loaded earlier stay
        // visible; refreshing is left as it was, so a retry still requests from offset 0.
        hideProgress()
        findViewById<ProgressBar>(R.id.progress_load_more)?.visibility = View.GONE
        showErrorSnackbar(errorMessage)
        findViewById<ShimmerFrameLayout>(R.id.shimmer_transactions)?.setVisible(false)
        findViewById<RecyclerView>(R.id.rv_transactions)?.setVisible(true)
    }

    override fun getScreenName(): String = simpleName

    fun fetchPassbook() {
        // Once an empty batch has arrived, no more requests are sent until onRefresh clears the
        // flag.
        if (endReached) return
        AppHelpers.hideKeyboard(this)
        val tabLayout = findViewById<TabLayout>(R.id.tl_filter)
        // Maps tab positions 0, 1 and 2 to filter names; any other position, including -1 when no
        // tab is selected, or a missing TabLayout, falls back to All.
        val filterType = tabLayout?.selectedTabPosition?.let { index ->
            when (index) {
                0 -> "All"
                1 -> "Cash"
                2 -> "Bonus"
                else -> "All"
            }
        } ?: "All"

        // Adding to an existing list shows only the small spinner; the first load and refreshes
        // hide the list behind the shimmer.
        if (transactionList.size > 0 && !refreshing) {
            findViewById<ProgressBar>(R.id.progress_load_more)?.visibility = View.VISIBLE
        } else {
            findViewById<ShimmerFrameLayout>(R.id.shimmer_transactions).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_transactions).visibility = View.GONE
        }

        // This is the count of rows already loaded, not a page index: with 20 rows shown the next
        // request passes 20, and a refresh passes 0.
        val page = if (refreshing) 0 else transactionList.size

        transactionModel.getTransactions(page, type = filterType, javaClass = javaClass)
    }

    override fun onTransactions(transactionResponseModel: TransactionResponseModel) {
        // A null or empty batch marks the end of the data and blocks later fetchPassbook calls.
        if (transactionResponseModel.transactions.isNullOrEmpty()) {
            endReached = true
        }
        // Old rows are dropped only when the refreshed data arrives, and the pagination helper is
        // reset at the same moment.
        if (refreshing) {
            paginationHelper.reset()
            transactionList.clear()
            refreshing = false
        }
        transactionList.addAll(transactionResponseModel.transactions ?: arrayListOf())
        adapter?.notifyDataSetChanged()


        // The empty view depends on the whole list, so an empty later batch keeps the rows already
        // shown.
        if (transactionList.isEmpty()) {
            findViewById<View>(R.id.layout_no_data).visibility = View.VISIBLE
            findViewById<ViewGroup>(R.id.rv_transactions).visibility = View.GONE
        } else {
            findViewById<View>(R.id.layout_no_data).visibility = View.GONE
            findViewById<ViewGroup>(R.id.rv_transactions).visibility = View.VISIBLE
        }
        findViewById<ProgressBar>(R.id.progress_load_more)?.visibility = View.GONE
        findViewById<ShimmerFrameLayout>(R.id.shimmer_transactions).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_transactions).visibility = View.VISIBLE
    }

    lateinit var transactionModel: TransactionsPresenter
    var adapter: RecyclerAdapter<Transaction>? = null
    private val simpleName = TransactionsAct::class.java.simpleName
    /**
     * endReached stops paging after an empty batch; refreshing makes the next request start at 0
     * and the next response replace the list.
     */
    private var endReached = false
    var refreshing = false

    val paginationHelper = PaginationHelper()
    val transactionList = arrayListOf<Transaction>()

    var pendingWithdrawId:String? = null
    var pendingWithdrawAmount: String? = null

    override fun onTransactionRequestError(response: JsonElement) {
        // The banner depends on data.id: when it is present, the amount from the same object is
        // shown in bold inside the message, or 0 if the amount is absent; otherwise the banner is
        // hidden.
        pendingWithdrawId = AppHelpers.getString(AppHelpers.getJsonObject(response, "data"), "id")

        if (pendingWithdrawId != null){
            pendingWithdrawAmount = AppHelpers.getString(AppHelpers.getJsonObject(response, "data"), "amount")
            val string = getString(R.string.pending_withdraw_request, pendingWithdrawAmount ?: "0")
            val spannable = SpanFormatter.formatSpans(listOf(SpanFormatter.SpanSpec(pendingWithdrawAmount ?: "0", SpanFormatter.SpanStyle.BOLD,
                ContextCompat.getColor(this, R.color.text_color_black_dark))), string)
            findViewById<TextView>(R.id.tv_pending_withdrawal_msg).text = spannable
            findViewById<LinearLayout>(R.id.ll_pending_withdrawal).visibility = View.VISIBLE
        }
        else{
            findViewById<LinearLayout>(R.id.ll_pending_withdrawal).visibility = View.GONE
        }

    }

    override fun onTransactionError(response: JsonElement) {
        // Shows the server message when there is one, then hides the pending banner and clears the
        // stored id and amount; RESULT_OK is set so the calling screen gets an OK result when this
        // one finishes.
        AppHelpers.getString(response, "message")?.let {
            showInfoSnackbar(it)
        }
        hideProgress()
        findViewById<LinearLayout>(R.id.ll_pending_withdrawal).visibility = View.GONE
        pendingWithdrawId = null
        pendingWithdrawAmount = null
        setResult(RESULT_OK)
    }
}
