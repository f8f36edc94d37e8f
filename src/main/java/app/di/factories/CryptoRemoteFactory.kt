/*
 * Wraps the CryptoApi resolved from the scope in a CryptoRepo, so CryptoApi must already be
 * resolvable.
 */
package app.di.factories

import app.dashboard.crypto.CryptoRepo
import com.mellaria.api.service.CryptoApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val CryptoRemoteFactory = { scope: Scope, _: DefinitionParameters ->
  CryptoRepo(scope.get<CryptoApi>())
}
