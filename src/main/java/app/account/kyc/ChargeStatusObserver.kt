package app.account.kyc

import a2.i.n.d
import a2.p.e0

class ChargeStatusObserver<T : Any> internal constructor(
    private val fragment: DepositTypeFrag,
    status: String?,
    params: Map<*, *>?,
) :
    e0<Any> {
    /**
     * A null map ends the flow with result 2; any map, even empty, goes on to charge processing.
     */
    override fun a(obj: Any?) {
        val paramsn = obj as Map<*, *>?
        d.Y0("verifyProcessChargeResponse, get charge status, params size= " + paramsn?.size, null, 1)
        // Processing keeps the progress dialog open, so it is dismissed only on this failure
        // branch.
        if (paramsn == null) {
            fragment.dismissProgressDialog()
            fragment.showResult(2)
        } else {
            fragment.startChargeProcessing(paramsn)
        }
    }
}
