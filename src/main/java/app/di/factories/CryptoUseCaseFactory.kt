/*
 * Builds a CryptoViewModel backed by the CryptoRepo resolved from the same Koin scope.
 */
package app.di.factories

import app.dashboard.crypto.CryptoRepo
import app.dashboard.crypto.CryptoViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val CryptoUseCaseFactory = { scope: Scope, _: DefinitionParameters ->
  CryptoViewModel(scope.get<CryptoRepo>())
}
