/*
 * Asks the user to confirm cancelling the pending withdrawal and, on yes, sends a cancel request
 * for it through the screen's request manager. The prompt shows the pending amount. The request
 * carries the pending passbook id as a JSON body, and the screen's transaction model receives the
 * result.
 */
package app.profile.listeners

import android.view.View
import app.util.AppHelpers.showConfirmDialog
import app.network.api.ApiCallback
import app.wickets.ui.Action
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.service.ProfileModule
import com.mellaria.main.dashboard.profile.activity.TransactionsAct

class CancelTransactionClickListener(private val activity: TransactionsAct) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null pending amount appears as 0 in the confirmation message.
        showConfirmDialog(
            activity,
            activity.getString(R.string.confirmation),
            activity.getString(
                R.string.confirm_cancel_withdraw_request,
                activity.pendingWithdrawAmount ?: "0"
            ),
            activity.getString(R.string.yes),
            object : Action {
                override fun execute() {
                    activity.showProgress()
                    val transactionModel = activity.transactionModel
                    // With no pending id, an empty string is still sent as passbook_id; the
                    // request is not skipped.
                    val id = activity.pendingWithdrawId ?: ""
                    val apiClient = transactionModel.requestManager
                    val module: ProfileModule = apiClient.getApi().getProfileModule()
                    val call = module.cancelTransaction(apiClient.buildJsonBody("passbook_id", id))
                    // the response goes back to transactionModel with request code 73
                    call.enqueue(ApiCallback(transactionModel, 73))
                    // The call is registered under the screen's name so it is cancelled with it.
                    apiClient.addCall(activity.javaClass.simpleName, call)
                }
            })
    }
}
