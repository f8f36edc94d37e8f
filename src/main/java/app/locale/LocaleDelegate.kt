package app.locale

import androidx.appcompat.app.AppCompatDelegate
import android.app.Activity
import android.content.Context

/**
 * A utility class to help maintain the currently selected locale when the activity gets recreated.
 */
interface LocaleDelegate {

    fun wrapBaseContext(newBase: Context): Context

    fun wrapApplicationContext(applicationContext: Context): Context

    /**
     * Records the current default locale as the baseline that recreateIfLocaleChanged compares
     * against.
     */
    fun refreshLocale()

    fun applyLayoutDirection(activity: Activity)

    fun recreateIfLocaleChanged(activity: Activity)

    fun wrapDelegate(delegate: AppCompatDelegate): AppCompatDelegate
}
