package app.di.factories

import app.leaderboard.series.LeaderboardRepo
import com.mellaria.main.dashboard.leaderboard.SeriesLeaderboardApi
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * The repository depends only on the leaderboard API, resolved lazily per call.
 */
internal val LeaderboardRemoteFactory = { scope: Scope, _: a ->
  LeaderboardRepo(scope.get<SeriesLeaderboardApi>())
}
