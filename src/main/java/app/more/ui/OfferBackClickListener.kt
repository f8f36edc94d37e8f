/*
 * Forwards a tap to the host activity's back press handling.
 */
package app.more.ui

import android.view.View

class OfferBackClickListener(val fragment: OfferListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }

}
