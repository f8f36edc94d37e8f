/*
 * Creates the CryptoApi service from the shared RetrofitClient's Retrofit instance, and the result
 * is null when buildRetrofit() returns null.
 */
package app.di.factories

import app.network.api.RetrofitClient
import com.mellaria.api.service.CryptoApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val CryptoApiFactory = { scope: Scope, _: DefinitionParameters ->
  scope.get<RetrofitClient>().buildRetrofit()?.create(CryptoApi::class.java)
}
