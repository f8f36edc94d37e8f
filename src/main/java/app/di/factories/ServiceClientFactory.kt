package app.di.factories

import app.network.api.ApiServices
import app.network.api.RetrofitClient
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * The services wrapper receives the client itself rather than its Retrofit instance.
 */
internal val ServiceClientFactory = { scope: Scope, _: a ->
  ApiServices(scope.get<RetrofitClient>())
}
