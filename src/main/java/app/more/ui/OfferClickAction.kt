/*
 * Handles a tapped offer row by opening OfferDescriptionFragment through the host activity, which
 * must be an OfferAct or the cast throws.
 */
package app.more.ui

import android.os.Bundle
import android.view.View
import com.mellaria.api.model.more.OfferModel
import com.mellaria.main.dashboard.more.OfferAct

class OfferClickAction(val fragment: OfferListFragment) : (View, OfferModel, Int) -> Unit {


    override fun invoke(
        view: View,
        data: OfferModel, position: Int
    ) {

        (Bundle()).apply {
            // The key must match the one OfferDescriptionFragment.loadData reads, or the detail
            // screen finds no offer.
            putSerializable(
                "29",
                data
            )
            (fragment.activity as OfferAct).showFragment(
                OfferDescriptionFragment(),
                addToBackStack = true,
                isReplace = true,
                isAnimated = true,
                bundle = this

            )


        }

    }


}
