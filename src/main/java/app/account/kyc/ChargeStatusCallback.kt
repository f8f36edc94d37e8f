package app.account.kyc

import android.os.Bundle
import android.os.Handler
import org.json.JSONObject

/**
 * Handles charge status results: pending retries, success or failure goes to verification, and
 * parse failures show a result dialog.
 */
class ChargeStatusCallback(private val host: DepositTypeFrag) : x1.a.b {
    override fun C(bundle: Bundle) {
        // read the charge status response carried in the bundle
        val getChargeStatusResponse: x1.a.h? = synchronized(x1.a.h::class.java) {
            try {
                if (bundle.containsKey("GET_CHARGE_STATUS_RESPONSE")) {
                    // The response and signature come from the outer JSON; every field uses
                    // getString, so a missing key throws and falls into the catch.
                    val responseJson = JSONObject(bundle.getString("GET_CHARGE_STATUS_RESPONSE"))
                    val response = responseJson.getJSONObject("response")
                    if (response != null) {
                        return@synchronized x1.a.h(response.getString("transactionId"),
                            response.getString("merchantTransactionId"), responseJson.getString("signature"),
                            response.getString("transactionValue"),
                            response.getString("transactionCurrencyCode"),
                            response.getString("transactionStatusCode"),
                            response.getString("transactionStatusDescription"),
                            response.getString("merchantCustomData"), response.getString("transactionDate"))
                    }
                }
            } catch (e: Exception) {
                f1.a.b.a.c.f.H("GetChargeStatusResponse", "Error while parsing GET_CHARGE_STATUS_RESPONSE response", e)
                f1.a.b.a.c.f.m(x1.a.x.b.PROCESS_CHARGE_RESPONSE_PARSING_FAILED)
            }
            null
        }
        a2.i.n.d.Y0("getChargeStatus, Success, status=" + getChargeStatusResponse?.b?.name, null, 1)
        // A pending charge is checked again after 2000 ms instead of being treated as final.
        if (getChargeStatusResponse != null && getChargeStatusResponse.b == x1.a.h.b.PENDING) {
            val result = getChargeStatusResponse

            // Handler() binds to the current thread's looper, so this must run on a thread that
            // has one.
            Handler().postDelayed({
                host.startChargeProcessing(result.a)
            }, 2000)
        } else {
            // Any status but SUCCESS, other than pending, is passed as false.
            getChargeStatusResponse?.let { host.verifyChargeStatus(it.b == x1.a.h.b.SUCCESS, it.a) }
                ?: kotlin.run {
                    // Reached only when the bundle had no status response or parsing failed.
                    host.dismissProgressDialog()
                    host.showResultDialog(2, null)
                }
        }
    }

    override fun a(aPayError: x1.a.c) {
        host.dismissProgressDialog();
        // the first error type carries an auth error
        val alertMessage = if (aPayError.a?.ordinal == 0) {
            String.format("Auth Error type: %s, Message: %s", aPayError.b.a.name, aPayError.b.message)
        } else {
            String.format("APay Error type: %s, Message: %s", aPayError.a.name, aPayError.message)
        }
        host.showResultDialog(2, alertMessage);
    }

}
