package app.di.factories

import com.mellaria.helper.CountryHelper
import k.i.e.m.e.k.u0
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Uses the same scope-derived value the Retrofit client factory passes.
 */
internal val CountryHelperFactory = { scope: Scope, _: a ->
  CountryHelper(u0.o(scope))
}
