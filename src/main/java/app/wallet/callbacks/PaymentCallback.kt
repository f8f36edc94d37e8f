/*
 * Receives deposit type, promocode, deposit amount and banner results. Each success method takes a
 * parsed response, and each matching failure method takes the raw JsonElement. showAlert carries a
 * message with error and request codes.
 */
package app.wallet.callbacks

import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.profile.response.ResDepositAmount
import com.mellaria.api.model.profile.response.ResDepositTypes
import com.mellaria.api.model.profile.response.ResPromocodes
import com.google.gson.JsonElement

/**
 * Implementers must define every method except onWithdrawValidation, whose empty default lets
 * other screens ignore it.
 */
interface PaymentCallback {
    fun onDepositTypes(response: ResDepositTypes)
    fun onPromocodes(response: ResPromocodes)
    fun onDepositAmount(response: ResDepositAmount)
    fun onDepositTypesFailed(error: JsonElement)
    fun onPromocodesFailed(error: JsonElement)
    fun onDepositAmountFailed(error: JsonElement)
    fun showAlert(message: String, errorCode: Int, requestCode: Int)
    fun onBannerList(resBannerList: ResBannerList)
    fun onBannerListFailed(resBannerList: JsonElement)
    fun onDepositFailed(error: JsonElement)
    /** The withdraw min/max and their messages; only the withdraw screen asks for them. */
    fun onWithdrawValidation(response: JsonElement) {}
}
