/*
 * Receives the withdraw amount, withdraw types, bank details and the final withdraw result as a
 * BaseResponse. Errors arrive through showAlert with a message, error code and request code.
 */
package app.wallet.callbacks

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.response.ResBankDetails
import com.mellaria.api.model.profile.response.ResWithdrawAmount
import com.mellaria.api.model.profile.response.ResWithdrawTypes

interface WithdrawCallback {
    fun onWithdrawAmount(withdrawAmountResponse: ResWithdrawAmount)
    fun onWithdrawTypes(withdrawTypesResponse: ResWithdrawTypes)
    fun onBankDetails(bankDetails: ResBankDetails)
    fun showAlert(message: String, errorCode: Int, requestCode: Int)
    fun onWithdrawResponse(withdrawResponse: BaseResponse)
}
