package app.di.factories

import app.network.api.RetrofitClient
import app.wickets.ui.UserPreferences
import k.i.e.m.e.k.u0
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Builds the client from the configured environment, stored user preferences and a scope-derived
 * value.
 */
internal val RetrofitClientFactory = { scope: Scope, _: a ->
    RetrofitClient(ApiConfig.environment, scope.get<UserPreferences>(), u0.o(scope))
}
