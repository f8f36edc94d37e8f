package app.di.factories

import app.login.AppUpdateHelper
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * The update helper is built without arguments, ignoring scope and parameters.
 */
internal val ComponentHolderFactory = { _: Scope, _: a -> AppUpdateHelper() }
