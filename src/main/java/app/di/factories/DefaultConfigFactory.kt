/*
 * Creates a RequestManager with no dependencies, ignoring both the scope and the parameters.
 */
package app.di.factories

import app.network.api.RequestManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val DefaultConfigFactory = { _: Scope, _: DefinitionParameters ->
  RequestManager()
}
