/*
 * Wraps the Amazon Pay API calls of a deposit flow. depositMoney sends the request fields as a
 * JSON body, processCharge adds fixed currency and description values, and the other calls pass
 * their arguments straight through. All of them go through parseBody, so callers get either the
 * body or null.
 */
package app.amazonpay

import com.mellaria.amazonpay.AmazonApi
import com.mellaria.api.model.profile.request.ReqDepositMoney
import com.google.gson.JsonElement
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response

@Suppress("BlockingMethodInNonBlockingContext")
class AmazonPayRepo(private val api: AmazonApi) {

    suspend fun depositMoney(money: ReqDepositMoney): JsonElement? {
        // A null amount, paymentType or promoCode throws NullPointerException here, before any
        // request is sent.
        val map = hashMapOf("amount" to money.amount!!, "paymentType" to money.paymentType!!, "promoCode" to money.promoCode!!)
        val json = JSONObject(map).toString()
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        return parseBody(api.depositMoney(requestBody))
    }

    suspend fun processCharge(amount: String, passbookId: String): String? {
        return parseBody(api.processCharge(
            amount,
            passbookId,
            "INR",
            "Deposit",
            "Deposit",
            "11Wicket",
            "false"
        ))
    }

    /**
     * Non-2xx responses give null, and an exception while reading the body is printed and also
     * gives null.
     */
    fun <T> parseBody(response: Response<T>): T? {
       return try{
           if (response.isSuccessful) {
               response.body()
           } else null
       } catch (e: Exception) {
           e.printStackTrace()
           null
       }
    }

    suspend fun chargeStatus(transactionId: String): String? {
        return parseBody(api.chargeStatus(transactionId, type = "TRANSACTION_ID"))
    }

    suspend fun verifySignature(params: Map<String, String>): String? {
        return parseBody(api.verifySignature(params))
    }
}
