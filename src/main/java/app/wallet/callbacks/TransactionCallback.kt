/*
 * Delivers parsed transactions, or failures either as a message with codes or as raw JsonElement
 * bodies through two methods.
 */
package app.wallet.callbacks

import com.mellaria.api.model.profile.transactions.TransactionResponseModel
import com.google.gson.JsonElement

interface TransactionCallback {
    fun onRequestFailed(message: String, errorCode: Int, requestCode: Int)
    fun onTransactions(transactions: TransactionResponseModel)
    fun onTransactionError(transactionResponse: JsonElement)
    fun onTransactionRequestError(error: JsonElement)
}
