/*
 * Sends a request to link a wallet address, posting its id and type as a JSON body through
 * processRequest.
 */
package app.dashboard.crypto

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun CryptoRepo.addNewWalletAddress(walletId: String, walletType: String) = processRequest {
    val param = arrayOf<Any>("wallet_id", walletId, "wallet_type", walletType)
    // The array holds keys and values in turn
    val jsonParams = HashMap<String, Any>()
    // Stepping by two visits each key index, and the next index holds its value, so the array must
    // have an even length.
    for (i in param.indices step 2) {
        jsonParams[param[i].toString()] = param[i + 1]
    }
    api.addNewWalletAddress(JSONObject(jsonParams).toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
}
