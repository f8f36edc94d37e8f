package app.wallet.callbacks

import com.mellaria.api.model.profile.transactions.TransactionResponseModel
import k.i.f.o

/**
 * Failures come through three separate methods, so implementers must handle each one.
 */
interface TransactionCallback {
    fun onRequestFailed(message: String, errorCode: Int, requestCode: Int)
    fun onTransactions(transactions: TransactionResponseModel)
    fun onTransactionError(transactionResponse: o)
    fun onTransactionRequestError(error: o)
}
