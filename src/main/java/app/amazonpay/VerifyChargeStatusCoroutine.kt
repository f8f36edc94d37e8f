/*
 * Asks the server to verify the charge parameters and emits true only when the reply is exactly
 * "true", so a null reply or any other text emits false.
 */
package app.amazonpay

import app.util.AppHelpers.logError
import app.util.AppHelpers.logInfo
import androidx.lifecycle.LiveDataScope

suspend fun LiveDataScope<Boolean>.verifyChargeStatusCoroutine(viewModel: AmazonPayViewModel, params: Map<String, String>) {
    val response = viewModel.repo.verifySignature(params)
    if (response.equals("true", ignoreCase = false)) {
        logInfo("verifyChargeStatusResponse Success")
        emit(true)
    } else {
        logError("verifyChargeStatusResponse Failed, message=$response")
        emit(false)
    }
}
