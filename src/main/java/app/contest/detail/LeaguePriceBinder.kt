/*
 * Fills a prize-breakup row with its rank range and a formatted prize amount. The fragment's
 * league model and position decide whether the prize is a share of the pool or the row's own fixed
 * amount.
 */
package app.contest.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.LeaguePrice

class LeaguePriceBinder(val fragment: PrizeBreakupFragment) : (RecyclerView.ViewHolder, Int, LeaguePrice) -> Unit {
    override fun invoke(viewHolder: RecyclerView.ViewHolder, pos: Int, leaguePrice: LeaguePrice) {

        viewHolder.itemView.apply {
            findViewById<TextView>(ViewIds.tv_winner_ranks)
                    .text = leaguePrice.fromToRankString

            // In a percentage league the prize is a percent of the total payout for the fragment's
            // position. A null payout or a null percent yields an empty string.
            val prizeAmt = if (fragment.leagueModel.isPercentageLeague) {
                fragment.leagueModel.getTotalPayoutAmount(fragment.position)?.let {
                    leaguePrice.getPoolPrizePercent(it.toDouble()) ?: ""
                }.orEmpty()
            } else leaguePrice.prizeAmt?.toString().orEmpty()



            findViewById<TextView>(ViewIds.tv_winning_amount).text =
                    fragment.getString(R.string.rs_amount, prizeAmt.toDoubleOrNull()?.let {
                        AppHelpers.formatAmount(it.toDouble())
                    } ?: "0")
        }
    }

}
