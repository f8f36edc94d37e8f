package app.di.factories

import android.content.Context
import k.g.a.a.p
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Needs a Context registered in the scope, otherwise resolution fails here.
 */
internal val AppUtilsFactory = { scope: Scope, _: a ->
  val context: Context = scope.get()
  p.h(context)
}
