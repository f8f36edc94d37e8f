/*
 * Holds the series leaderboard api that the coroutines in this package call.
 */
package app.leaderboard.series

import app.base.BaseRepository
import com.mellaria.main.dashboard.leaderboard.SeriesLeaderboardApi

class SeriesLeaderboardRepo(val api: SeriesLeaderboardApi) : BaseRepository() {
}
