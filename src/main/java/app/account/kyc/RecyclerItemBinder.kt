/*
 * Binds a recycler row's title to the fragment's option at that index and ignores the option
 * string passed in. options.value must not be null, or the call throws.
 */
package app.account.kyc

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds

class RecyclerItemBinder(private val fragment: ProfileFragment): Function3<RecyclerView.ViewHolder, Int, String, Unit> {
        override fun invoke(viewHolder: RecyclerView.ViewHolder, index: Int, option: String) {
            viewHolder.itemView.findViewById<TextView>(ViewIds.tv_option_title).text = fragment.options.value!![index]
        }
    }
