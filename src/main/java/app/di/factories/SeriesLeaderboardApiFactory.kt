package app.di.factories

import app.network.api.RetrofitClient
import com.mellaria.main.dashboard.leaderboard.SeriesLeaderboardApi
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Shares the same Retrofit client as the other APIs, so base settings match.
 */
internal val SeriesLeaderboardApiFactory = { scope: Scope, _: a ->
  scope.get<RetrofitClient>().retrofit()?.create(SeriesLeaderboardApi::class.java)
}
