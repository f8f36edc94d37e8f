package app.di.factories

import app.amazonpay.AmazonPayRepo
import app.amazonpay.AmazonPayViewModel
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Each resolution creates a new view model around the scoped repository.
 */
internal val AmazonUseCaseFactory = { scope: Scope, _: a -> AmazonPayViewModel(scope.get<AmazonPayRepo>()) }
