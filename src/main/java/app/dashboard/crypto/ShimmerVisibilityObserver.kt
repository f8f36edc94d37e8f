/*
 * Applies each Boolean LiveData update to a WalletAddressFragment, with the constructor's type
 * choosing the effect. Type 0 makes the shimmer placeholder and the wallet RecyclerView mutually
 * exclusive, with true showing the shimmer. Type 1 shows the fragment's progress dialog on true
 * and dismisses it on false.
 */
package app.dashboard.crypto

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.abilitygames.elevenwicktes.R

class ShimmerVisibilityObserver(val type: Int, val fragment: WalletAddressFragment) :
    Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        if (type == 0) {
            fragment.requireView().findViewById<LinearLayout>(R.id.shimmer_wallet_address_list).visibility =
                if (t) View.VISIBLE else View.GONE

            fragment.requireView().findViewById<RecyclerView>(R.id.rv_wallet_address_list).visibility =
                if (t) View.GONE else View.VISIBLE
        } else if (type == 1) {
            if (t) {
                fragment.showProgressDialog()
            } else {
                fragment.dismissProgressDialog()
            }
        } else {
            // A type other than 0 or 1 is accepted by the constructor and only fails here, on the
            // first update.
            throw NullPointerException()
        }
    }
}
