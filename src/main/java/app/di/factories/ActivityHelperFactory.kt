package app.di.factories

import android.app.Activity
import app.login.SignInHelper
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * The scope is ignored; the caller must supply the Activity parameter.
 */
internal val ActivityHelperFactory = { _: Scope, (activity: Activity): a ->
  SignInHelper(activity)
}
