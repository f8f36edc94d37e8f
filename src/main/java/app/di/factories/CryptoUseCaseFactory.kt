package app.di.factories

import app.dashboard.crypto.CryptoRepo
import app.dashboard.crypto.CryptoViewModel
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * The view model receives the repository resolved from the same scope.
 */
internal val CryptoUseCaseFactory = { scope: Scope, _: a ->
  CryptoViewModel(scope.get<CryptoRepo>())
}
