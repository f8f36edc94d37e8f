package app.locale

import androidx.appcompat.app.AppCompatDelegate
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
    private var appCompatDelegate: AppCompatDelegate? = null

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

    override fun wrapDelegate(delegate: AppCompatDelegate): AppCompatDelegate {
        // The first call caches the given delegate. Later calls return that cached delegate and
        // ignore their argument.
        return appCompatDelegate ?: delegate.also { appCompatDelegate = it }
    }
}
