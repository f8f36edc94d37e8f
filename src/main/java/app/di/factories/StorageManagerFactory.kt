package app.di.factories

import android.content.Context
import app.wickets.ui.NetworkChecker
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Despite the name, this builds a network checker from the scope Context.
 */
internal val StorageManagerFactory = { scope: Scope, _: a ->
  val context: Context = scope.get()
  NetworkChecker(context)
}
