/*
 * Handles a charge-status value that is cast to a map. A null map dismisses the fragment's
 * progress dialog and shows result 2, while a non-null map goes to startChargeProcessing.
 */
package app.account.kyc

import androidx.lifecycle.Observer
import app.util.AppHelpers.logDebug

class ChargeStatusObserver<T : Any> internal constructor(
    private val fragment: DepositTypeFrag,
    status: String?,
    params: Map<*, *>?,
) :
    Observer<Any?> {
    override fun onChanged(obj: Any?) {
        val paramsn = obj as Map<*, *>?
        logDebug("verifyProcessChargeResponse, get charge status, params size= " + paramsn?.size)
        if (paramsn == null) {
            fragment.dismissProgressDialog()
            fragment.showResult(2)
        } else {
            fragment.startChargeProcessing(paramsn)
        }
    }
}
