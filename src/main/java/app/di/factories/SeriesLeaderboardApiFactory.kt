/*
 * Creates SeriesLeaderboardApi from RetrofitClient.buildRetrofit(); a null Retrofit makes the
 * result null, the same pattern the AmazonApi and CryptoApi factories follow.
 */
package app.di.factories

import app.network.api.RetrofitClient
import com.mellaria.main.dashboard.leaderboard.SeriesLeaderboardApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val SeriesLeaderboardApiFactory = { scope: Scope, _: DefinitionParameters ->
  scope.get<RetrofitClient>().buildRetrofit()?.create(SeriesLeaderboardApi::class.java)
}
