/*
 * Builds a NetworkChecker from the Context resolved from the scope, and ignores injection
 * parameters.
 */
package app.di.factories

import android.content.Context
import app.wickets.ui.NetworkChecker
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val StorageManagerFactory = { scope: Scope, _: DefinitionParameters ->
  val context: Context = scope.get()
  NetworkChecker(context)
}
