/*
 * Binds one wallet row for RecyclerAdapter: the wallet's type becomes the title, its logo is
 * loaded through AppHelpers.loadImage, and walletId fills the address text. Views are looked up on
 * the row's itemView on every call, and position is not used.
 */
package app.dashboard.crypto

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.crypto.MyLinkedWallet

object WalletItemBinder : Function3<RecyclerView.ViewHolder, Int, MyLinkedWallet, Unit>{
    override fun invoke(viewHolder: RecyclerView.ViewHolder, position: Int, wallet: MyLinkedWallet) {
        val tvTitle = viewHolder.itemView.findViewById<TextView>(R.id.tv_wallet_name)
        tvTitle.text = wallet.wallet.type

        val cryptoImage = viewHolder.itemView.findViewById<ImageView>(R.id.img_wallet)
        AppHelpers.loadImage(cryptoImage, wallet.wallet.logo)
        val tvWalletAddress = viewHolder.itemView.findViewById<TextView>(R.id.tv_wallet_address)
        tvWalletAddress.text = wallet.walletId
    }
}
