package app.di.factories

import app.network.api.RequestManager
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * The request manager has no dependencies, so the scope is unused.
 */
internal val DefaultConfigFactory = { _: Scope, _: a ->
  RequestManager()
}
