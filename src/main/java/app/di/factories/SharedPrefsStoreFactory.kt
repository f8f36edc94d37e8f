package app.di.factories

import android.content.Context
import app.core.util.ui.ProgressDialog
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * The dialog uses the caller-passed Context, not the scope's one.
 */
internal val SharedPrefsStoreFactory = { _: Scope, (context: Context): a ->
  ProgressDialog(context)
}
