package app.profile.presenter

import a2.i.n.d
import app.base.BaseAct
import app.base.BaseFragment
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.wallet.callbacks.TransactionCallback
import com.mellaria.api.model.profile.transactions.TransactionResponseModel
import k.i.f.o

/**
 * This class is the presenter class for the transactions view.
 */
class TransactionsPresenter(private var transactionsView: TransactionCallback) : ResponseListener<Any> {

    override fun onSuccess(responseModel: Any, requestCode: Int, eventCode: Int) {
        when (requestCode) {
            20 -> transactionsView.onTransactions(d.o(responseModel, TransactionResponseModel::class.java))
            // 72 and 73 carry error bodies as raw o objects, so they are cast rather than parsed.
            72 ->

                transactionsView.onTransactionError(responseModel as o)

            73 ->

                transactionsView.onTransactionRequestError(responseModel as o)
        }
    }

    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        // Transport failures are kept apart from the error bodies handled in onSuccess.
        transactionsView.onRequestFailed(errorMessage, requestCode, errorCode)
    }

    /**
     * Fragments supply their cache; anything else must be a BaseAct or the cast throws
     * ClassCastException.
     */
    private val requestManager: RequestManager
        get() {
            val requestManager: RequestManager
            if (transactionsView is BaseFragment) {
                requestManager = (transactionsView as BaseFragment).cache
            } else {
                requestManager = (transactionsView as BaseAct).taskTracker
            }
            return requestManager
        }


}
