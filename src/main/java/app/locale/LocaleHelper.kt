/*
 * Stores a language and a country in private preferences and pushes the stored locale into a
 * context's resources; every entry point ends in applyLocale, which reads the preferences back.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Keeps the language the user chose (English or Bengali) in its own preferences and applies it to
 * a context's resources and to the default locale.
 */
object LocaleHelper {
    private const val PREFS = "locale_helper"
    private const val KEY_LANGUAGE = "language"
    private const val KEY_COUNTRY = "country"

    /** The chosen locale; the device's locale until one is chosen. */
    fun getLocale(context: Context): Locale {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Only the language decides whether a choice exists; a missing country becomes empty.
        val language = prefs.getString(KEY_LANGUAGE, null) ?: return Locale.getDefault()
        return Locale(language, prefs.getString(KEY_COUNTRY, "") ?: "")
    }

    /** Stores the choice and applies it to the context. */
    fun setNewLocale(context: Context, locale: Locale): Context {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_LANGUAGE, locale.language).putString(KEY_COUNTRY, locale.country).apply()
        return applyLocale(context)
    }

    fun onAttach(context: Context): Context = applyLocale(context)

    /** Puts the chosen locale into the context's resources (and the default locale); returns the context. */
    @Suppress("DEPRECATION")
    fun applyLocale(context: Context): Context {
        val locale = getLocale(context)
        // This changes the process-wide default, not only this context.
        Locale.setDefault(locale)
        val resources = context.resources
        // Skipped when the resources already use the locale.
        if (resources.configuration.locale != locale) {
            val config = Configuration(resources.configuration)
            config.setLocale(locale)
            // The layout direction follows the locale.
            config.setLayoutDirection(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        // The same context comes back, updated in place.
        return context
    }
}
