/*
 * Runs a deposit and then a charge, and emits one ChargeEvent: an error if the deposit is null or
 * its type is not success, otherwise the decoded charge response. The deposit's passbook id is
 * stored on the view model before the charge call uses it.
 */
package app.amazonpay

import app.amazonpay.AmazonPayViewModel.ChargeEvent
import app.amazonpay.AmazonPayViewModel.ChargeEvent.ErrorEvent
import app.amazonpay.AmazonPayViewModel.ChargeEvent.ResultEvent
import app.util.AppHelpers.getJsonObject
import app.util.AppHelpers.getString
import androidx.lifecycle.LiveDataScope
import com.mellaria.api.model.profile.request.ReqDepositMoney
import java.net.URLDecoder

suspend fun LiveDataScope<ChargeEvent>.processChargeCoroutine(viewModel: AmazonPayViewModel, money: ReqDepositMoney) {
    try {
        val depositRes = viewModel.repo.depositMoney(money)
        if (depositRes == null) {
            emit(ErrorEvent())
            return
        }
        val depositJson = depositRes.asJsonObject
        if (getString(depositJson, "type") != "success") {
            emit(ErrorEvent(getString(depositJson, "message")))
            return
        }
        viewModel.passbookId = getJsonObject(depositJson, "data")?.let { data ->
            getString(data, "passbookId")
        }
        val resParams = viewModel.repo.processCharge(money.amount ?: "", viewModel.passbookId.toString()) ?: ""
        // Response is a URL-encoded "key=value&key=value" string
        val params = HashMap<String, String>()
        // For "a=1&b=x%20y" the map gets a to "1" and b to "x y", and limit 2 keeps any later "="
        // inside the value. A part with no "=" makes pair[1] throw, which the catch turns into
        // ErrorEvent.
        for (param in resParams.split("&")) {
            val pair = param.split("=", limit = 2)
            params[URLDecoder.decode(pair[0], "UTF-8").trim { it <= ' ' }] =
                URLDecoder.decode(pair[1], "UTF-8").trim { it <= ' ' }
        }
        emit(ResultEvent(params))
    } catch (e: Throwable) {
        emit(ErrorEvent())
    }
}
