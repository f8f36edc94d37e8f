/*
 * Clicks trigger the host activity's back press; nothing happens once no activity is attached.
 */
package app.more.ui

import android.view.View

class BackPressListener(private val fragment: OfferDescriptionFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()

    }

}
