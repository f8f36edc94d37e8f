/*
 * Builds a CountryHelper from Koin's Android context, which must be registered at startup or
 * resolution throws.
 */
package app.di.factories

import com.mellaria.helper.CountryHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val CountryHelperFactory = { scope: Scope, _: DefinitionParameters ->
  CountryHelper(scope.androidContext())
}
