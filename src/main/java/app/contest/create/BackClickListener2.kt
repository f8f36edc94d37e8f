/*
 * Sends a click to the hosting activity's back handling, if it is attached.
 */
package app.contest.create

import android.view.View

class BackClickListener2(val fragment: WebViewFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }

}
