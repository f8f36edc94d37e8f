package app.profile.listeners

import android.view.View
import com.mellaria.main.dashboard.profile.activity.TransactionsAct

/**
 * Retry button that runs the activity's stored retry action.
 */
class TransactionsRetryClickListener (private val activity: TransactionsAct): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.retryAction.execute()
    }
}
