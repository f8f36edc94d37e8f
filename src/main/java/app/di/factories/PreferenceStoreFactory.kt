/*
 * Builds UserPreferences from the Context resolved from the scope; both RetrofitClient and the
 * event tracker take it as a dependency.
 */
package app.di.factories

import android.content.Context
import app.wickets.ui.UserPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val PreferenceStoreFactory = { scope: Scope, _: DefinitionParameters ->
  val context: Context = scope.get()
  UserPreferences(context)
}
