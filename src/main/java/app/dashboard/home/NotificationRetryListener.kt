package app.dashboard.home

import android.view.View
import com.mellaria.main.dashboard.NotificationAct

class NotificationRetryListener(val activity: NotificationAct) : View.OnClickListener {

    /**
     * Every click asks the activity's retryLoader to load again.
     */
    override fun onClick(view: android.view.View) {
        activity.retryLoader.load()
    }
}
