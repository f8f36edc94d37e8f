/*
 * Fills a picker row from a linked wallet, showing the nested wallet's logo and type plus the
 * linked address.
 */
package app.dashboard.crypto

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import app.util.AppHelpers
import com.mellaria.api.model.crypto.MyLinkedWallet

/**
 * A single shared object, since it keeps no state. On each bind it looks up every row view by id.
 */
object WalletRowBinder : (RecyclerView.ViewHolder, Int, MyLinkedWallet) -> Unit {

    override fun invoke(holder: RecyclerView.ViewHolder, position: Int, item: MyLinkedWallet) {
        AppHelpers.loadImage(holder.itemView.findViewById<ImageView>(ViewIds.iv_wallet), item.wallet.logo)
        holder.itemView.findViewById<TextView>(ViewIds.tv_wallet_name).text = item.wallet.type
        holder.itemView.findViewById<TextView>(ViewIds.tv_wallet_address).text = item.walletId
    }
}
