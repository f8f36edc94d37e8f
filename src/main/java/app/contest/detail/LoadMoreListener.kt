package app.contest.detail

import support.common.helper.AppHelpers
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import app.login.paging.LoadMoreCallback

/**
 * Pages the leaderboard only while the list holds more rows than the user's own teams, so a list
 * showing just those teams never triggers a request.
 */
internal class LoadMoreListener(private val owner: LeaderboardFragment) : LoadMoreCallback {
    override fun onLoadMore(visibleItemCount: Int, page: Int) {
        val adapter = owner.requireView().findViewById<RecyclerView>(ViewIds.rv_leaderboard).adapter
        if ((adapter?.itemCount ?: 0) > (owner.myTeams?.size ?: 0)) {
            if (owner.hasMore) {
                AppHelpers.trackEvent("OnLoadMore" + visibleItemCount, null, 1)
                AppHelpers.trackEvent("OnLoadMore" + page, null, 1)
                // Resumes from the count already loaded; false is passed as the first argument
                // here.
                owner.loadLeaderboard(false, owner.loadedCount)
            }
        }
    }
}
