/*
 * Wraps the AmazonApi resolved from the scope in an AmazonPayRepo, so AmazonApi must already be
 * resolvable.
 */
package app.di.factories

import com.mellaria.amazonpay.AmazonApi
import app.amazonpay.AmazonPayRepo
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val AmazonRemoteFactory = { scope: Scope, _: DefinitionParameters ->
  AmazonPayRepo(scope.get<AmazonApi>())
}
