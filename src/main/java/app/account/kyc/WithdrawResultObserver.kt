/*
 * Turns an observed Boolean into a DepositTypeFrag outcome. After the progress dialog is
 * dismissed, result 1 is shown only when the value is true and successRequired is set; otherwise
 * result 2 is shown.
 */
package app.account.kyc

import androidx.lifecycle.Observer

class WithdrawResultObserver<T : Any> internal constructor(
    private val fragment: DepositTypeFrag,
    params: Map<*, *>?,
    private val successRequired: Boolean,
) :
    Observer<Any?> {
    override fun onChanged(obj: Any?) {
        val isSuccess = obj as Boolean?
        fragment.dismissProgressDialog()
        if (isSuccess!! && successRequired) {
            fragment.showResult(1)
        } else {
            fragment.showResult(2)
        }
    }
}
