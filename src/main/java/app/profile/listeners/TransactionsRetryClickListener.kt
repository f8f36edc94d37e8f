package app.profile.listeners

import android.view.View
import com.mellaria.main.dashboard.profile.activity.TransactionsAct

/**
 * The toolbar's back arrow: leaves the screen the way the system back does (a failed page is
 * retried by pulling to refresh).
 */
class TransactionsRetryClickListener (private val activity: TransactionsAct): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
