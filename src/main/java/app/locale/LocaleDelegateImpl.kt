package app.locale

import a2.b.k.l
import a2.b.k.u
import android.app.Activity
import android.content.Context
import android.view.View
import java.util.Locale

/**
 * A utility class to help maintain the currently selected locale when the activity gets recreated.
 */
class LocaleDelegateImpl : LocaleDelegate {
    /**
     * Captured at construction and kept as the baseline until refreshLocale runs.
     */
    private var currentLocale = Locale.getDefault()!!
    private var appCompatDelegate: l? = null

    override fun wrapBaseContext(newBase: Context): Context {
        return LocaleHelper.applyLocale(newBase)
    }

    override fun wrapApplicationContext(applicationContext: Context): Context {
        // The application context is returned unchanged.
        return applicationContext
    }

    override fun refreshLocale() {
        currentLocale = Locale.getDefault()
    }

    override fun applyLayoutDirection(activity: Activity) {
        // Only the language part is checked. For example, ar-SA gives RTL because "ar" is in the
        // set, whatever the region.
        val layoutDirection = if (RtlLanguages.rtlLanguages.value.contains(Locale.getDefault().language)) {
            View.LAYOUT_DIRECTION_RTL
        } else {
            View.LAYOUT_DIRECTION_LTR
        }
        activity.window.decorView.layoutDirection = layoutDirection

    }

    override fun recreateIfLocaleChanged(activity: Activity) {
        // Locale equality also compares country and variant, so a change of region alone still
        // recreates the activity.
        if (currentLocale != Locale.getDefault()) {
            activity.recreate()
        }
    }

    override fun wrapDelegate(delegate: l): l {
        // The first call wraps the given delegate and caches the wrapper. Later calls return that
        // cached wrapper and ignore their argument.
        return appCompatDelegate ?: u(delegate).also { appCompatDelegate = it }
    }
}
