/*
 * Forwards a click on the given view to the live match activity's back-press handling.
 */
package app.matchdetails.actions

import android.view.View
import com.mellaria.main.dashboard.matchdetails.activity.LiveMatchAct

class LiveMatchBackClickListener(private val activity: LiveMatchAct) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }

}
