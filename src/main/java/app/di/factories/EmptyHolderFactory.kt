/*
 * Creates a new FlagHolder, which needs nothing from the scope or the parameters.
 */
package app.di.factories

import app.login.FlagHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val EmptyHolderFactory = { _: Scope, _: DefinitionParameters -> FlagHolder() }
