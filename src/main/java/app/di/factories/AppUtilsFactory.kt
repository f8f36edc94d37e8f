/*
 * Returns CleverTap's default SDK instance for the Context resolved from the scope, and ignores
 * injection parameters.
 */
package app.di.factories

import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val AppUtilsFactory = { scope: Scope, _: DefinitionParameters ->
  val context: Context = scope.get()
  CleverTapAPI.getDefaultInstance(context)
}
