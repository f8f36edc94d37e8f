package app.contest.create

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import app.base.RecyclerAdapter
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.private_league.response.WinningBreakup

class WinningBreakupRenderer(val fragment: WinningBreakupFragment) : Function3<RecyclerView.ViewHolder, Int, WinningBreakup, Unit> {
    override fun invoke(holder: RecyclerView.ViewHolder, position: Int, model: WinningBreakup) {
        holder.itemView.findViewById<TextView>(ViewIds.tv_header_title).text = model.title
        // Marks the row (not the window root) selected when its id equals the fragment's prizeBreakupId. Since this is
        // assigned on every bind, recycled rows lose an outdated selection.
        holder.itemView.isSelected = (model.id == fragment.prizeBreakupId)
        holder.itemView.findViewById<ConstraintLayout>(ViewIds.root).setOnClickListener(WinningBreakupClickListener(this, model))
        // The nested list would otherwise take taps inside the prize rows, and those taps would
        // never select this breakup.
        holder.itemView.findViewById<RecyclerView>(ViewIds.rv_winning_breakup).setOnTouchListener(WinningBreakupTouchListener(this, model))
        // A new adapter is made on each bind so the inner list always shows this breakup's tiers.
        holder.itemView.findViewById<RecyclerView>(ViewIds.rv_winning_breakup).adapter = RecyclerAdapter(R.layout.row_winning_breakup_item, model.prizeBreakups.orEmpty(), PrizeRowRenderer(this))
    }
}
