/*
 * Handles clicks on the crypto deposit screen for a DepositCryptoFragment passed as target. Action
 * 0 runs the host activity's back handling. Action 1 copies the text of the cached wallet address
 * view to the clipboard and shows a short confirmation toast.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.abilitygames.elevenwicktes.R
import app.game.ViewIds
import app.dashboard.crypto.DepositCryptoFragment

class CopyWalletAddressListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            ACTION_BACK ->(target as DepositCryptoFragment).activity?.onBackPressed()
            ACTION_COPY_TEXT -> {
                // Any exception here is caught and dropped, for example when the fragment is
                // detached and context!! throws. In that case the copy and the toast are both
                // skipped without notice.
                try {
                    val clipBoard = (target as DepositCryptoFragment)
                        .context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip =
                        ClipData.newPlainText(
                            (target as DepositCryptoFragment).getString(R.string.send_usdt_to_wallet_address),
                            ((target as DepositCryptoFragment)
                                .findCachedViewById(ViewIds.tv_wallet_address) as TextView).text)
                    clipBoard.setPrimaryClip(clip)
                    Toast.makeText(
                        (target as DepositCryptoFragment).context!!,
                        R.string.copied_successfully,
                        Toast.LENGTH_SHORT
                    )
                        .show()

                } catch (ignore: Exception) {
                }
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        private const val ACTION_COPY_TEXT = 1
        private const val ACTION_BACK = 0
    }
}
