package app.di.factories

import app.dashboard.crypto.CryptoRepo
import com.mellaria.api.service.CryptoApi
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * The repository is built from the scoped crypto API on each resolution.
 */
internal val CryptoRemoteFactory = { scope: Scope, _: a ->
  CryptoRepo(scope.get<CryptoApi>())
}
