/*
 * Creates the AmazonApi service from the shared RetrofitClient's Retrofit instance, and yields
 * null when buildRetrofit() returns null.
 */
package app.di.factories

import com.mellaria.amazonpay.AmazonApi
import app.network.api.RetrofitClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val AmazonApiFactory = { scope: Scope, _: DefinitionParameters ->
  scope.get<RetrofitClient>().buildRetrofit()?.create(AmazonApi::class.java)
}
