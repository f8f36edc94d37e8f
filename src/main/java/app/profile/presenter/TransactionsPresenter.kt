/*
 * Pages through passbook transactions and looks up pending withdrawals for a TransactionCallback
 * view. Each request is enqueued with an ApiCallback carrying its code and filed with the view's
 * RequestManager under the caller's class name. onSuccess parses code 20 into a
 * TransactionResponseModel and passes the other codes' raw JSON through. Every failure goes to
 * onRequestFailed.
 */
package app.profile.presenter

import app.base.BaseAct
import app.base.BaseFragment
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.wallet.callbacks.TransactionCallback
import com.mellaria.api.model.profile.transactions.TransactionResponseModel
import app.network.api.ApiCallback
import app.util.AppHelpers
import com.google.gson.JsonElement

/**
 * This class is the presenter class for the transactions view.
 */
class TransactionsPresenter(private var transactionsView: TransactionCallback) : ResponseListener<Any> {

    override fun onSuccess(responseModel: Any, requestCode: Int, eventCode: Int) {
        when (requestCode) {
            // Code 20 is the page requested by getTransactions.
            20 -> transactionsView.onTransactions(AppHelpers.findObject(responseModel, TransactionResponseModel::class.java))
            // 72 (pending withdrawal lookup) and 73 (cancel answer) hand the raw JSON over
            // rather than a parsed model.
            72 ->

                transactionsView.onTransactionRequestError(responseModel as JsonElement)

            73 ->

                transactionsView.onTransactionError(responseModel as JsonElement)
        }
    }

    /**
     * The request code lets the view tell a failed page from a failed withdrawal lookup.
     */
    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        transactionsView.onRequestFailed(errorMessage, requestCode, errorCode)
    }

    /**
     * The fragment cache is used when available. Any other view is cast to BaseAct and throws
     * ClassCastException if it is not one.
     */
    val requestManager: RequestManager
        get() {
            val requestManager: RequestManager
            if (transactionsView is BaseFragment) {
                requestManager = (transactionsView as BaseFragment).cache
            } else {
                requestManager = (transactionsView as BaseAct).taskTracker
            }
            return requestManager
        }

    /** One passbook page: offset is the count of rows loaded, type the filter (All, Cash, Bonus). */
    fun getTransactions(offset: Int, type: String, javaClass: Class<*>) {
        // The filter travels in a JSON body built from the "type" key. For example, after two full
        // pages the offset is 40, and this asks for the next PAGE_SIZE rows.
        val call = requestManager.getApi().getProfileModule()
            .getMyPassbook(PAGE_SIZE, offset, requestManager.buildJsonBody("type", type))
        call.enqueue(ApiCallback(this, 20))
        requestManager.addCall(javaClass.simpleName, call)
    }

    /**
     * Code 72 passes the raw reply to onTransactionRequestError.
     */
    fun getPendingWithdrawRequest(javaClass: Class<*>) {
        val call = requestManager.getApi().getProfileModule().getPendingWithdrawals()
        call.enqueue(ApiCallback(this, 72))
        requestManager.addCall(javaClass.simpleName, call)
    }

    companion object {
        /**
         * Every page asks for this many rows, so callers advance the offset by the rows actually
         * received.
         */
        const val PAGE_SIZE = 20
    }
}
