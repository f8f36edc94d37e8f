/*
 * Sends a withdrawal request with the amount, wallet type and address through processRequest,
 * keeping the amount as the given string.
 */
package app.dashboard.crypto

import com.mellaria.api.model.profile.request.ReqWithdrawAmount

suspend fun CryptoRepo.withdrawAmount(amount: String, walletType: String, walletAddress: String) = processRequest {
    api.withdrawAmount(ReqWithdrawAmount().also {
        it.withdraw_amount = amount
        it.withdraw_type = walletType
        it.wallet_address = walletAddress
    })
}
