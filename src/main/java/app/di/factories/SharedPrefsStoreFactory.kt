/*
 * Builds a ProgressDialog on the Context passed as the first injection parameter, not on a context
 * taken from the scope.
 */
package app.di.factories

import android.content.Context
import app.ui.decor.ProgressDialog
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val SharedPrefsStoreFactory = { _: Scope, (context: Context): DefinitionParameters ->
  ProgressDialog(context)
}
