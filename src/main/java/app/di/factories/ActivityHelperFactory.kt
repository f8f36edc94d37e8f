/*
 * Builds a SignInHelper for the Activity that the caller passes as the first injection parameter.
 */
package app.di.factories

import android.app.Activity
import app.login.SignInHelper
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val ActivityHelperFactory = { _: Scope, (activity: Activity): DefinitionParameters ->
  SignInHelper(activity)
}
