/*
 * Builds a SeriesLeaderboardViewModel for one uid, backed by the repo from the scope.
 */
package app.di.factories

import app.leaderboard.series.SeriesLeaderboardRepo
import app.leaderboard.series.SeriesLeaderboardViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * The uid is the first injection parameter and must be a String supplied by the caller when this
 * is resolved.
 */
internal val LeaderboardViewModelFactory = { scope: Scope, (uid: String): DefinitionParameters ->
  SeriesLeaderboardViewModel(uid, scope.get<SeriesLeaderboardRepo>())
}
