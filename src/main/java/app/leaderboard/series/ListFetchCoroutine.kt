/*
 * Requests the series leaderboard list of one game category, from offset 0 with a limit of 10000.
 */
package app.leaderboard.series

import com.mellaria.api.model.leaderboard.request.ReqLeaderboardSeries

suspend fun SeriesLeaderboardRepo.listFetchCoroutine(gameCategory: String) = api.getSeriesLeaderboardList(
    ReqLeaderboardSeries().apply {
        this.offset = 0
        limit = 10000
        this.gameCategory = gameCategory
    }
)
