/*
 * Runs on notifyDataSetChanged and switches layouts by item count: zero shows the no-data layout
 * and hides the main one, and any other count does the reverse.
 */
package app.contest.create

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds

class PlayerStatsDataObserver(private val host: PlayerStatsFragment) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        val rvPlayer = host.requireView().findViewById<RecyclerView>(ViewIds.rv_player_stats)
        // An adapter must be attached before notifying, or this throws.
        val adapter = rvPlayer.adapter!!
        if (adapter.itemCount == 0) {
            host.requireView().findViewById<View>(ViewIds.layout_no_data).visibility = View.VISIBLE
            host.requireView()
                .findViewById<LinearLayout>(ViewIds.ll_main).visibility = View.GONE
        } else {
            host.requireView().findViewById<View>(ViewIds.layout_no_data).visibility = View.GONE
            host.requireView()
                .findViewById<LinearLayout>(ViewIds.ll_main).visibility = View.VISIBLE
        }
    }
}
