/*
 * Binds one prize-tier row inside a winning-breakup card: the rank range, the tier percent and a
 * prize amount that the tier computes from the fragment's prizeAmount. The fragment is reached
 * through the WinningBreakupRenderer that created this renderer, so each bind reads the fragment's
 * prizeAmount at that moment.
 */
package app.contest.create

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.formatNumber
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.LeaguePrice

class PrizeRowRenderer(private val breakupAdapter: WinningBreakupRenderer) : Function3<RecyclerView.ViewHolder, Int, LeaguePrice, Unit> {
    override fun invoke(holder: RecyclerView.ViewHolder, position: Int, model: LeaguePrice) {
        holder.itemView.findViewById<TextView>(ViewIds.tv_rank).text = model.fromToRankString
        holder.itemView.findViewById<TextView>(ViewIds.tv_prize_percent).text = breakupAdapter.fragment.getString(R.string.number_percent, model.displayPercent.formatNumber())
        holder.itemView.findViewById<TextView>(ViewIds.tv_prize).text = breakupAdapter.fragment.getString(R.string.rs_amount, model.getDisplayPrize(breakupAdapter.fragment.prizeAmount))
    }
}
