package app.di.factories

import app.leaderboard.series.LeaderboardListViewModel
import app.leaderboard.series.LeaderboardRepo
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Unlike the series view model, this list model takes no caller parameters.
 */
internal val LeaderboardUseCaseFactory = { scope: Scope, _: a ->
  LeaderboardListViewModel(
      scope.get<LeaderboardRepo>()
  )
}
