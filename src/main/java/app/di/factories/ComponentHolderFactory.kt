/*
 * Creates a new AppUpdateHelper, which needs no dependencies or parameters.
 */
package app.di.factories

import app.login.AppUpdateHelper
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val ComponentHolderFactory = { _: Scope, _: DefinitionParameters -> AppUpdateHelper() }
