/*
 * Click listener that sends a back press to the hosting activity.
 */
package app.dashboard.crypto

import android.view.View

class BackClickListener(private val fragment: AddWalletAddressFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }

}
