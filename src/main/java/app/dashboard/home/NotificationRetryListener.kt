package app.dashboard.home

import android.view.View
import com.mellaria.main.dashboard.NotificationAct

class NotificationRetryListener(val activity: NotificationAct) : View.OnClickListener {

    /**
     * The toolbar's back arrow: every click goes back, as the system back does.
     */
    override fun onClick(view: android.view.View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
