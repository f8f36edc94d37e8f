/*
 * Treats a click as a back press by passing it to the web view activity's back dispatcher.
 */
package app.more.listeners

import android.view.View
import com.mellaria.main.dashboard.more.MoreWebViewAct

class MoreWebViewClickListener(private val activity: MoreWebViewAct) : View.OnClickListener {
    override fun onClick(p0: View?) {


        activity.onBackPressedDispatcher.onBackPressed()
    }
}
