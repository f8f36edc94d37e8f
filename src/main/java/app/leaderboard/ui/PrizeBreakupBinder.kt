/*
 * Fills a prize breakup row with its rank, prize text and prize image. PrizeBreakupFragment hands
 * this function object to its RecyclerAdapter.
 */
package app.leaderboard.ui

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.leaderboard.response.PrizeBreakup
import app.util.AppHelpers

/** Binder: bind prize row into view. */
internal object PrizeBreakupBinder : (RecyclerView.ViewHolder, Int, PrizeBreakup) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, position: Int, item: PrizeBreakup) {
        val v = holder.itemView
        // A null rank or prize gives an empty text rather than "null".
        v.findViewById<AppCompatTextView>(ViewIds.tv_winner_ranks).text = item.rank?.toString().orEmpty()
        v.findViewById<AppCompatTextView>(ViewIds.tv_winning_amount).text = item.prize.orEmpty()
        // A null image becomes an empty string, and the cash prize drawable is passed as the
        // fallback resource.
        AppHelpers.loadImage(
            v.findViewById<AppCompatImageView>(ViewIds.iv_wining_prize),
            item.image.orEmpty(),
            null,
            R.drawable.ic_leaderboard_cash_prize,
            false
        )
    }
}
