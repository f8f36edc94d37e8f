package app.di.factories

import app.analytics.CleverTapEventTracker
import app.wickets.ui.UserPreferences
import com.mellaria.helper.CountryHelper
import k.g.a.a.p
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Despite this factory's name, it builds the event tracker from three scoped dependencies.
 */
internal val PaymentRepositoryFactory = { scope: Scope, _: a ->
  CleverTapEventTracker(
      scope.get<p>(),
      scope.get<UserPreferences>(),
      scope.get<CountryHelper>()
  )
}
