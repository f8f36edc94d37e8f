/*
 * Asks the owning leaderboard for its next page. It does so only when the list holds more rows
 * than the user's own teams and the owner's hasMore flag is set.
 */
package app.contest.detail

import app.util.AppHelpers
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import app.ui.paging.LoadMoreCallback

internal class LoadMoreListener(private val owner: LeaderboardFragment) : LoadMoreCallback {
    override fun onLoadMore(visibleItemCount: Int, page: Int) {
        val adapter = owner.requireView().findViewById<RecyclerView>(ViewIds.rv_leaderboard).adapter
        // A null adapter or null myTeams counts as 0. For example, 3 own teams and 3 rows give no
        // request, while 4 rows do.
        if ((adapter?.itemCount ?: 0) > (owner.myTeams?.size ?: 0)) {
            if (owner.hasMore) {
                AppHelpers.logDebug("OnLoadMore" + visibleItemCount)
                AppHelpers.logDebug("OnLoadMore" + page)
                // Uses the owner's loadedCount as the starting offset for the next page.
                owner.loadLeaderboard(false, owner.loadedCount)
            }
        }
    }
}
