/*
 * Shows the prize breakup of the category held by the hosting LeaderboardDetailAct. It shows a
 * list, or a single block when there is exactly one prize. loadData copies the category's prizes
 * into a list shared with the adapter and attaches EmptyStateObserver, so later adapter changes
 * re-run refreshRows. It then applies the layout once itself. The fragment must be hosted by
 * LeaderboardDetailAct, or the activity cast throws.
 */
package app.leaderboard.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.leaderboard.response.PrizeBreakup
import com.mellaria.main.dashboard.leaderboard.activity.LeaderboardDetailAct

class PrizeBreakupFragment : BaseFragment() {
    val screenTag: String = javaClass.simpleName
    override fun getScreenName(): String = screenTag

    override fun getLayoutResId(): Int = R.layout.frag_prize_breakup_leaderboard
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private val prizeBreakups = ArrayList<PrizeBreakup>()

    override fun loadData() {
        (activity as LeaderboardDetailAct).leaderboardCategory?.let {
            prizeBreakups.clear()
            prizeBreakups.addAll(it.prizeBreakupList.orEmpty())
        }

        val adapter = RecyclerAdapter<PrizeBreakup>(
            layoutId = R.layout.row_prize_breakup_leaderboard,
            items = prizeBreakups,
            binder = PrizeBreakupBinder,
            selectableViewId = R.id.root,
            callback = NoOpPrizeBinder
        )

        requireView().findViewById<RecyclerView>(ViewIds.rv_prize_breakup).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.rv_prize_breakup).adapter?.registerAdapterDataObserver(
            EmptyStateObserver(this)
        )
        // Called directly, because registering an observer does not fire onChanged for items
        // already present.
        refreshRows()
        // With no prizes the count is 0, not 1. refreshRows therefore keeps the list container
        // visible, and the empty layout is shown as well.
        if (prizeBreakups.isEmpty()) {
            requireView().findViewById<View>(ViewIds.empty_layout).visibility = View.VISIBLE
        }
    }

    fun refreshRows() {
        // A missing adapter counts as 0. For example, one prize for rank 1 fills the single-item
        // block and hides the list.
        if (requireView().findViewById<RecyclerView>(ViewIds.rv_prize_breakup).adapter?.itemCount ?: 0 == 1) {
            // Reads prizeBreakups directly, so it relies on the adapter's single item being that
            // list's first entry.
            requireView().findViewById<TextView>(ViewIds.tv_rank).text = prizeBreakups.first().rank?.toString().orEmpty()
            requireView().findViewById<TextView>(ViewIds.tv_wins).text = prizeBreakups.first().prize.orEmpty()
            requireView().findViewById<ConstraintLayout>(ViewIds.single_item_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.non_empty_layout).visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.single_item_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.non_empty_layout).visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
