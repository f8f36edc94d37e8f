/*
 * Fills one offer row: the first offer image is loaded with a placeholder, and the title and short
 * description are written into the row's text views. As a stateless object, one instance serves
 * every row.
 */
package app.more.ui

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.more.OfferModel
import app.util.AppHelpers

object OfferViewBinder : (RecyclerView.ViewHolder, Int, OfferModel) -> Unit {
    override fun invoke(viewHolder: RecyclerView.ViewHolder, position: Int, data: OfferModel) {

        viewHolder.itemView.apply {

            AppHelpers.loadImage(
                findViewById<AppCompatImageView>(ViewIds.iv_offer),
                data.offerImg1,
                null,
                R.drawable.ic_placeholder,
                false
            )

            // A null title or description leaves that text view unchanged rather than clearing it.
            data.title?.let {
                findViewById<AppCompatTextView>(ViewIds.tv_offer_title).text = it
            }

            data.shortDescription?.let {
                findViewById<AppCompatTextView>(ViewIds.tv_offer_description).text = it
            }
        }

    }
}
