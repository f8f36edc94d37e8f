/*
 * Wraps the RetrofitClient from the scope in ApiServices rather than creating a Retrofit service
 * interface directly.
 */
package app.di.factories

import app.network.api.ApiServices
import app.network.api.RetrofitClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val ServiceClientFactory = { scope: Scope, _: DefinitionParameters ->
  ApiServices(scope.get<RetrofitClient>())
}
