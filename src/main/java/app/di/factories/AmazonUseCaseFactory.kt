/*
 * Builds an AmazonPayViewModel backed by the AmazonPayRepo resolved from the same Koin scope.
 */
package app.di.factories

import app.amazonpay.AmazonPayRepo
import app.amazonpay.AmazonPayViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val AmazonUseCaseFactory = { scope: Scope, _: DefinitionParameters -> AmazonPayViewModel(scope.get<AmazonPayRepo>()) }
