/*
 * Application base that passes its contexts through LocaleHelper.applyLocale: the base context at
 * attach, each getApplicationContext result, and itself after a configuration change.
 */
package app.locale

import android.app.Application
import android.content.Context
import android.content.res.Configuration

/**
 * Use this class as base application for easy localization of strings
 */
@Suppress("unused")
open class LocaleApplication : Application() {
    private val localeHelper = LocaleHolder()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.applyLocale(base))
    }

    override fun getApplicationContext(): Context {
        val context = super.getApplicationContext()
        return LocaleHelper.applyLocale(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The context returned here is discarded.
        LocaleHelper.applyLocale(this)
    }
}
