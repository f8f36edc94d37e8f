/*
 * Forwards each click to BankDetailsFragment.saveBankDetails, starting the bank-details
 * submission.
 */
package app.account.kyc

import android.view.View

class SaveClickListener(private val fragment: BankDetailsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.saveBankDetails()
    }
}
