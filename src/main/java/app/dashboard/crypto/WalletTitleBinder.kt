/*
 * Sets each row's title to the type of the wallet at that position, which it reads from the
 * sheet's own list rather than from the item it is passed.
 */
package app.dashboard.crypto

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.mellaria.api.model.crypto.Wallet

class WalletTitleBinder(private val sheet: WalletPickerSheet) : Function3<RecyclerView.ViewHolder, Int, Wallet, Unit> {
    override fun invoke(holder: RecyclerView.ViewHolder, position: Int, any: Wallet) {
        holder.itemView.findViewById<TextView>(ViewIds.title).text = sheet.wallets[position].type
    }
}
