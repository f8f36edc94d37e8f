package app.di.factories

import app.leaderboard.series.LeaderboardRepo
import app.leaderboard.series.SeriesLeaderboardViewModel
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * The caller must pass the uid as the first parameter, or destructuring fails.
 */
internal val LeaderboardViewModelFactory = { scope: Scope, (uid: String): a ->
  SeriesLeaderboardViewModel(uid, scope.get<LeaderboardRepo>())
}
