/*
 * Produces a Gson instance with GsonBuilder's defaults and no custom adapters or settings.
 */
package app.di.factories

import com.google.gson.GsonBuilder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val JsonSerializerFactory = { _: Scope, _: DefinitionParameters ->
  GsonBuilder().create()
}
