/*
 * Dialog action that finishes the withdraw screen's activity with RESULT_OK. Both calls are
 * skipped when the fragment is not attached to an activity.
 */
package app.account.kyc

import android.app.Activity
import app.base.DialogParams

internal class ResultFinisher(private val fragment: WithdrawFragment) : DialogParams.ActionListener {
    override fun onAction() {
        fragment.activity?.setResult(Activity.RESULT_OK)
        fragment.activity?.finish()
    }
}
