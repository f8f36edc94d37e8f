/*
 * Builds the RetrofitClient from UserPreferences and the Koin Android context, passing null as its
 * first constructor argument.
 */
package app.di.factories

import app.network.api.RetrofitClient
import app.wickets.ui.UserPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val RetrofitClientFactory = { scope: Scope, _: DefinitionParameters ->
    RetrofitClient(null, scope.get<UserPreferences>(), scope.androidContext())
}
