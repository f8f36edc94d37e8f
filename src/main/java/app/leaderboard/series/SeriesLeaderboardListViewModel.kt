package app.leaderboard.series

import a2.p.d0
import app.base.BaseViewModel
import com.mellaria.api.model.leaderboard.response.LeaderboardCategory
import com.mellaria.api.model.leaderboard.response.LeaderboardRank

class SeriesLeaderboardListViewModel(val repo: SeriesLeaderboardRepo) : BaseViewModel<SeriesLeaderboardRepo>(repo) {
    val rankList = d0<ArrayList<LeaderboardRank?>>(arrayListOf())
    val emptyState = d0(false)
    var category: LeaderboardCategory? = null

    /**
     * Mutates the held list in place, then re-posts it so observers are notified.
     */
    fun updateRankList(rankList: ArrayList<LeaderboardRank>) {
        this.rankList.d()?.clear()
        this.rankList.d()?.addAll(rankList)
        this.rankList.k(this.rankList.d())
        // A missing list counts as empty.
        emptyState.k(this.rankList.d()?.isEmpty() ?: true)
    }
}
