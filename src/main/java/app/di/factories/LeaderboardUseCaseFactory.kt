/*
 * Builds a SeriesLeaderboardListViewModel from the repo alone; unlike the per-uid
 * SeriesLeaderboardViewModel factory, it takes no injection parameters.
 */
package app.di.factories

import app.leaderboard.series.SeriesLeaderboardListViewModel
import app.leaderboard.series.SeriesLeaderboardRepo
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val LeaderboardUseCaseFactory = { scope: Scope, _: DefinitionParameters ->
  SeriesLeaderboardListViewModel(
      scope.get<SeriesLeaderboardRepo>()
  )
}
