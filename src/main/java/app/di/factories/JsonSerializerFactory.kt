package app.di.factories

import com.google.gson.GsonBuilder
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Plain Gson with default settings: no custom adapters or naming policy.
 */
internal val JsonSerializerFactory = { _: Scope, _: a ->
  GsonBuilder().create()
}
