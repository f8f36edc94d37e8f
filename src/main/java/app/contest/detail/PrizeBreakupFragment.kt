/*
 * Shows a league's prize table using a serialized LeaguesModel and a position taken from the
 * fragment arguments. loadData fills prizes, attaches the adapter with a data observer, then calls
 * updateSingleItemVisibility. When the adapter holds exactly one row, that method replaces the
 * list with a single rank-and-amount card. The companion's onAdapterChanged runs the same check
 * again for a given fragment. Views come from a cache that onDestroyView clears.
 */
package app.contest.detail

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.game.ViewIds
import app.util.formatNumber
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.LeaguePrice
import com.mellaria.api.model.match_details.LeaguesModel

class PrizeBreakupFragment : BaseFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * Worked out once per instance from the runtime class name and returned as the screen name.
     */
    val className: String = javaClass.simpleName
    override fun getScreenName(): String {
        return className
    }

    var prizes: ArrayList<LeaguePrice> = arrayListOf()

    override fun getLayoutResId(): Int {
        return R.layout.frag_prize_breakup
    }

    /**
     * Stays unset when the argument is missing or is not a LeaguesModel; only the single-row
     * branch below reads it.
     */
    lateinit var leagueModel: LeaguesModel
    var position: Int = 0

    override fun loadData() {
        arguments?.let {
            (it.getSerializable("18") as? LeaguesModel)?.let { leagueModel ->
                this.leagueModel = leagueModel
                // A serialized league without prize info falls back to an empty prize list.
                prizes = leagueModel.resLeaguePrize?.leaguePrice ?: arrayListOf()
            }
        }
        // Falls back to 0 both when the key is absent and when there are no arguments at all.
        position = arguments?.getInt("22", 0) ?: 0

        val prizeAdapter =
            RecyclerAdapter<LeaguePrice>(R.layout.row_prize_breakup, prizes,
                LeaguePriceBinder(this),R.id.root,EmptyPriceBinder
              )
        (findViewCached(ViewIds.rv_prize_breakup) as RecyclerView).adapter = prizeAdapter
        (findViewCached(ViewIds.rv_prize_breakup) as RecyclerView).adapter?.registerAdapterDataObserver(
            PointSystemObserver(this))

        // Comes after the adapter is attached, because it reads the adapter's item count.
        updateSingleItemVisibility()
    }

    // With exactly one prize row, shows the rank and winning amount instead of the list.
    fun updateSingleItemVisibility() {
        // A missing adapter counts as 0 rows, which keeps the list layout.
        val itemCount = (findViewCached(ViewIds.rv_prize_breakup) as RecyclerView).adapter?.itemCount ?: 0
        // Exactly one row shows the single card and hides the list; 0 or 3 rows do the opposite.
        if (itemCount == 1) {
            (findViewCached(ViewIds.tv_rank) as TextView).text =
                prizes.first().fromToRankString
            // Percentage leagues get the amount from the total payout for position, and a null
            // payout gives an empty string. Fixed leagues use prizeAmt, which is also empty when
            // null.
            val prizePerJoining = if (leagueModel.isPercentageLeague) {
                leagueModel.getTotalPayoutAmount(position)?.let {
                    prizes.first().getPoolPrizePercent(it.toDouble())
                } ?: ""
            } else {
                prizes.first().prizeAmt?.toString() ?: ""
            }
            (findViewCached(ViewIds.tv_wins) as TextView).text =
                getString(R.string.rs_amount_no_space, prizePerJoining.formatNumber())
            (findViewCached(ViewIds.single_item_layout) as ConstraintLayout).visibility = View.VISIBLE
            (findViewCached(ViewIds.non_empty_layout) as LinearLayout).visibility = View.GONE
        } else {
            (findViewCached(ViewIds.single_item_layout) as ConstraintLayout).visibility = View.GONE
            (findViewCached(ViewIds.non_empty_layout) as LinearLayout).visibility = View.VISIBLE
        }
    }

    private var viewCache: HashMap<Int, View?>? = null
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var cached = viewCache!![id]
        if (cached == null) {
            val view = view ?: return null
            cached = view.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }

    companion object {
        @JvmStatic
        fun onAdapterChanged(fragment: PrizeBreakupFragment) {
            fragment.updateSingleItemVisibility()
        }
    }

}
