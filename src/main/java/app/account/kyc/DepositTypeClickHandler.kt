/*
 * Handles clicks on a deposit-type row and ignores every click on an item that is not enabled. The
 * delink button opens the fragment's delink dialog. A tap on the row root stores the item as the
 * selection and rebinds the whole list, so each radio button is re-checked.
 */
package app.account.kyc

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.profile.DepositType

internal class DepositTypeClickHandler(private val fragment: DepositTypeFrag) : (View, DepositType, Int) -> Unit {
    override fun invoke(view: View, item: DepositType, position: Int) {
        if (item.enable)
            when (view.id) {
                R.id.btn_delink -> {
                    fragment.showDelinkDialog()
                }

                R.id.root -> {
                    fragment.selectedDepositType = item
                    fragment.requireView().findViewById<RecyclerView>(ViewIds.rv_deposit_types).adapter?.notifyDataSetChanged()
                }

            }
    }
}
