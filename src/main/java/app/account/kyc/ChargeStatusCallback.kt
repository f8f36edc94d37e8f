/*
 * Handles the result of a charge status request for the deposit screen. On success it parses the
 * status JSON carried in the bundle. A pending charge goes back to host.startChargeProcessing with
 * its transaction id after two seconds. Any other parsed status goes to verifyChargeStatus as
 * success or not, and an unreadable response closes progress and shows result dialog type 2.
 * Errors also close progress and show dialog type 2, with a message built from the error.
 */
package app.account.kyc

import android.os.Bundle
import android.os.Handler
import android.util.Log
import amazonpay.silentpay.APayCallback
import amazonpay.silentpay.APayError
import amazonpay.silentpay.GetChargeStatusResponse
import app.util.AppHelpers.logDebug
import org.json.JSONObject

class ChargeStatusCallback(private val host: DepositTypeFrag) : APayCallback {
    override fun onSuccess(bundle: Bundle) {
        // read the charge status response carried in the bundle
        val getChargeStatusResponse: GetChargeStatusResponse? = synchronized(GetChargeStatusResponse::class.java) {
            // A missing key or malformed JSON throws inside JSONObject, getJSONObject or
            // getString, is logged, and yields a null response.
            try {
                // Without this key the block also falls through to null.
                if (bundle.containsKey("GET_CHARGE_STATUS_RESPONSE")) {
                    val responseJson = JSONObject(bundle.getString("GET_CHARGE_STATUS_RESPONSE"))
                    val response = responseJson.getJSONObject("response")
                    if (response != null) {
                        return@synchronized GetChargeStatusResponse(response.getString("transactionId"),
                            response.getString("merchantTransactionId"), responseJson.getString("signature"),
                            response.getString("transactionValue"),
                            response.getString("transactionCurrencyCode"),
                            response.getString("transactionStatusCode"),
                            response.getString("transactionStatusDescription"),
                            response.getString("merchantCustomData"), response.getString("transactionDate"))
                    }
                }
            } catch (e: Exception) {
                Log.e("GetChargeStatusResponse", "Error while parsing GET_CHARGE_STATUS_RESPONSE response", e)
            }
            null
        }
        logDebug("getChargeStatus, Success, status=" + getChargeStatusResponse?.transactionStatus?.name)
        if (getChargeStatusResponse != null && getChargeStatusResponse.transactionStatus == GetChargeStatusResponse.Status.PENDING) {
            // Captured as a val so the delayed lambda holds the non-null response.
            val result = getChargeStatusResponse

            // Handler() binds to the calling thread's looper, so the retry runs on that thread
            // after 2000 ms.
            Handler().postDelayed({
                host.startChargeProcessing(result.transactionId)
            }, 2000)
        } else {
            // Every parsed status other than PENDING, failures included, reaches
            // verifyChargeStatus; only SUCCESS passes true.
            getChargeStatusResponse?.let { host.verifyChargeStatus(it.transactionStatus == GetChargeStatusResponse.Status.SUCCESS, it.transactionId) }
                ?: kotlin.run {
                    host.dismissProgressDialog()
                    host.showResultDialog(2, null)
                }
        }
    }

    override fun onError(aPayError: APayError) {
        host.dismissProgressDialog();
        // the first error type carries an auth error
        val alertMessage = if (aPayError.type?.ordinal == 0) {
            String.format("Auth Error type: %s, Message: %s", aPayError.authError.type.name, aPayError.authError.message)
        } else {
            String.format("APay Error type: %s, Message: %s", aPayError.type.name, aPayError.message)
        }
        host.showResultDialog(2, alertMessage);
    }

}
