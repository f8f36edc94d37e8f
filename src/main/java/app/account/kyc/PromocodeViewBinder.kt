/*
 * Fills one promocode row: the code as its title, and the description only when there is one.
 */
package app.account.kyc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.mellaria.api.model.profile.Promocode

object PromocodeViewBinder {
    fun bindPromocode(view: RecyclerView.ViewHolder, p: Int, promocode: Promocode) {
        view.itemView.findViewById<TextView>(ViewIds.tv_promocode_title).text = promocode.code
        // Both branches set visibility because rows are reused; otherwise a hidden description
        // would stay hidden for the next promocode bound to that row.
        if (promocode.description.isNullOrEmpty()) {
            view.itemView.findViewById<TextView>(ViewIds.tv_promocode_desc).visibility = View.GONE
        } else {

            view.itemView.findViewById<TextView>(ViewIds.tv_promocode_desc).visibility = View.VISIBLE

            view.itemView.findViewById<TextView>(ViewIds.tv_promocode_desc).text = promocode.description
        }
    }
}
