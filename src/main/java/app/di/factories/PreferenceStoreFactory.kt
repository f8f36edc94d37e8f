package app.di.factories

import android.content.Context
import app.wickets.ui.UserPreferences
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Preferences are bound to the Context taken from the scope.
 */
internal val PreferenceStoreFactory = { scope: Scope, _: a ->
  val context: Context = scope.get()
  UserPreferences(context)
}
