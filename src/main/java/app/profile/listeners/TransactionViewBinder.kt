/*
 * Fills one passbook row from a transaction: the reformatted date, the description, the formatted
 * amount, a credit or debit icon state and, for some types, a bonus line. Cancelled orders have
 * their amount struck through after it is set.
 */
package app.profile.listeners

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelpers
import app.util.convertDateFormat
import app.util.formatNumber
import app.game.ViewIds
import app.wickets.ui.SpanFormatter
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.profile.transactions.Transaction
import com.mellaria.main.dashboard.profile.activity.TransactionsAct

class TransactionViewBinder(private val activity: TransactionsAct) :
    (RecyclerView.ViewHolder, Int, Transaction) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, position: Int, item: Transaction) {
        val itemView = holder.itemView
        // Converts the timestamp to day, short month and year. A null date clears the text.
        itemView.findViewById<TextView>(ViewIds.tv_trans_date).text = item.date?.convertDateFormat("yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy")
        itemView.findViewById<TextView>(ViewIds.tv_trans_desc).text = item.particular
        // A null amount is shown as 0.
        itemView.findViewById<TextView>(ViewIds.tv_money).text = activity.getString(R.string.balance_text, (item.amount?.toString() ?: "0").formatNumber())
        itemView.findViewById<AppCompatImageView>(ViewIds.ic_transaction_cr_db).isActivated = item.isCredit()

        // Only Play, Play-Return, Deposit and Opening rows show a bonus, and only when it is above
        // zero. Every other case hides the line so that a reused row does not keep an old bonus.
        when (item.transactionType) {
            "Play", "Play-Return", "Deposit", "Opening" -> {
                if (item.bonus != null && item.bonus!! > 0.0)
                    itemView.findViewById<TextView>(ViewIds.tv_bonus).apply {
                        visibility = View.VISIBLE
                        text = activity.getString(
                            R.string.bonus_text,
                            AppHelpers.formatDecimal(item
                                .bonus!!.toDouble(), 2)
                        )
                    }
                else
                    itemView.findViewById<TextView>(ViewIds.tv_bonus).visibility = View.GONE
            }
            else -> {
                itemView.findViewById<TextView>(ViewIds.tv_bonus).visibility = View.GONE
            }
        }
        // This has to run last because it reads back the amount text set above. Only the exact
        // status Cancel triggers it.
        if (item.orderStatus == "Cancel")
            itemView.findViewById<TextView>(ViewIds.tv_money).apply {
                text =
                    SpanFormatter.formatSpans(listOf(SpanFormatter.SpanSpec(text.toString(), SpanFormatter.SpanStyle.STRIKE_THROUGH)), "")
            }
    }

}
