/*
 * Stores a fetched balance on the fragment and rebinds the deposit list, so the AMAZON row shows
 * the balance and its delink button. It does the opposite of HideAPayBalanceAction.
 */
package app.account.kyc

import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import amazonpay.silentpay.GetBalanceResponse

internal class ShowAPayBalanceAction(
        private val fragment: DepositTypeFrag,
        private val balance: GetBalanceResponse) {
    fun execute() {
        fragment.balanceResponse = balance
        fragment.view
                ?.findViewById<RecyclerView>(ViewIds.rv_deposit_types)?.adapter?.notifyDataSetChanged()
    }
}
