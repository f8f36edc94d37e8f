/*
 * Builds a SeriesLeaderboardRepo over the SeriesLeaderboardApi resolved from the scope, so that
 * API must already be resolvable there.
 */
package app.di.factories

import app.leaderboard.series.SeriesLeaderboardRepo
import com.mellaria.main.dashboard.leaderboard.SeriesLeaderboardApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val LeaderboardRemoteFactory = { scope: Scope, _: DefinitionParameters ->
  SeriesLeaderboardRepo(scope.get<SeriesLeaderboardApi>())
}
