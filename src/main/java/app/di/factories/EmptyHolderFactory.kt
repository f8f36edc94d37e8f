package app.di.factories

import app.login.FlagHolder
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Takes no dependencies; each resolution yields whatever the binding's lifetime allows.
 */
internal val EmptyHolderFactory = { _: Scope, _: a -> FlagHolder() }
