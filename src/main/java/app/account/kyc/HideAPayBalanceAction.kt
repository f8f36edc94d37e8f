/*
 * Clears the fragment's held balance and rebinds the deposit list, which hides the balance label
 * and the delink button. Nothing is rebound when the fragment has no view.
 */
package app.account.kyc

import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds

internal class HideAPayBalanceAction(private val fragment: DepositTypeFrag) {
    fun execute() {
        fragment.balanceResponse = null
        fragment.view?.findViewById<RecyclerView>(ViewIds.rv_deposit_types)?.adapter?.notifyDataSetChanged()
    }
}
