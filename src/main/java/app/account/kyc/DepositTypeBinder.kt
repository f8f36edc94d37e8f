/*
 * Binds one deposit-type row in the deposit list. The title and icon come from the item, and a row
 * whose item is not enabled is dimmed and disabled. A row is selected when its enum key matches
 * the fragment's selectedDepositType. The fragment's balanceResponse decides whether the AMAZON
 * row shows its balance and delink button. The click handler and the balance actions change this
 * state and call notifyDataSetChanged, so this binder runs again for every row.
 */
package app.account.kyc

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.profile.DepositType
import com.mellaria.api.model.profile.DepositTypeEnum

internal class DepositTypeBinder(private val fragment: DepositTypeFrag) : (RecyclerView.ViewHolder, Int, DepositType) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, position: Int, item: DepositType) {
        holder.itemView.let {
            it.findViewById<TextView>(ViewIds.tv_title).text = item.name
            it.findViewById<AppCompatImageView>(ViewIds.img_deposit).setImageResource(
                    item.depositTypeEnum.resDrawable)

            it.alpha = if (item.enable) 1F else .5F
            it.isEnabled = item.enable
            // Keys are compared rather than objects, so the row counts as selected even when
            // selectedDepositType is a different instance with the same enum key.
            it.isSelected = item.depositTypeEnum.key == fragment.selectedDepositType?.depositTypeEnum?.key
            it.findViewById<AppCompatRadioButton>(ViewIds.radio_button).isChecked = it.isSelected
            val balanceTV = it.findViewById<TextView>(ViewIds.tv_balance)
            balanceTV.visibility =
                    if (fragment.balanceResponse != null && item.depositTypeEnum.key == DepositTypeEnum.AMAZON.key)
                        View.VISIBLE
                    else View.GONE
            val delinkBtn = it.findViewById<Button>(ViewIds.btn_delink)
            // The delink button follows the balance label, so both appear only on the AMAZON row
            // and only while a balance is held.
            delinkBtn.visibility = if (balanceTV.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            fragment.also {
                // The !! relies on the label being visible only when balanceResponse was found
                // non-null above.
                if (balanceTV.visibility == View.VISIBLE) balanceTV.text =
                        it.getString(R.string.amazonpay_balance_text, it.balanceResponse!!.balance)
            }
            it.findViewById<TextView>(ViewIds.tv_offer).let {
                it.visibility = if (item.offer.isNullOrBlank()) View.GONE else View.VISIBLE
                it.text = item.offer ?: ""
            }
        }
    }
}
