/*
 * Forwards each click to the given AddBankDetailsFragment's submitBankDetails method.
 */
package app.account.kyc

import android.view.View

class ActionClickListener(private val handler: AddBankDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        handler.submitBankDetails()
    }
}
