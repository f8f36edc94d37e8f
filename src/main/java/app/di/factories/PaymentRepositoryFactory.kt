/*
 * Assembles a CleverTapEventTracker from three dependencies resolved from the scope: the CleverTap
 * SDK instance, UserPreferences and CountryHelper, so each must be resolvable before this runs.
 */
package app.di.factories

import app.analytics.CleverTapEventTracker
import app.wickets.ui.UserPreferences
import com.mellaria.helper.CountryHelper
import com.clevertap.android.sdk.CleverTapAPI
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val PaymentRepositoryFactory = { scope: Scope, _: DefinitionParameters ->
  CleverTapEventTracker(
      scope.get<CleverTapAPI>(),
      scope.get<UserPreferences>(),
      scope.get<CountryHelper>()
  )
}
