/*
 * Checks a charge response's signature through the view model's repo, then fetches the charge
 * status for the transaction. It parses that status as an ampersand-separated, URL-encoded
 * key=value string into a map and emits the map to the LiveData scope.
 */
package app.amazonpay

import androidx.lifecycle.LiveDataScope
import app.util.AppHelpers.logDebug
import app.util.AppHelpers.logError
import java.net.URLDecoder

/**
 * Every outcome, including a failed signature check or any thrown error, ends in exactly one
 * receiver.emit call; null means verification or the status fetch failed.
 */
suspend fun verifyProcessChargeResponse(
    receiver: LiveDataScope<Map<String, String>?>,
    viewModel: AmazonPayViewModel,
    params: Map<String, String>,
    transactionId: String
) {
    try {
        val result = viewModel.repo.verifySignature(params)
        // The match is case-sensitive, so a result of "True" takes the failure branch.
        if (result.equals("true", ignoreCase = false)) {
            logDebug("verifyProcessChargeResponse Success")
            val response = viewModel.repo.chargeStatus(transactionId)
            val data = response ?: ""
            val map = HashMap<String, String>()
            val strings = data.split("&".toRegex()).toTypedArray()
            for (str in strings) {
                // Each piece is split at its first '=', then both sides are URL-decoded and
                // trimmed. For example, "state=DONE%20" gives key "state" and value "DONE". A
                // repeated key overwrites the earlier value. A piece with no '=' throws, which
                // lands in the catch.
                val i = str.indexOf("=")
                val key = URLDecoder.decode(str.substring(0, i), "UTF-8").trim { it <= ' ' }
                val value = URLDecoder.decode(str.substring(i + 1), "UTF-8").trim { it <= ' ' }
                map[key] = value
            }
            receiver.emit(map)
        } else {
            logError("verifyProcessChargeResponse Failed, message=" + result)
            receiver.emit(null)
        }
    } catch (Exception: Throwable) {
        receiver.emit(null)
    }
}
