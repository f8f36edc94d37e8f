/*
 * Wraps a private SharedPreferences file that holds the auth token, the user's name, email and id,
 * a first-launch flag, and the notification and sound switches. One editor is created up front and
 * reused by every write, and each write ends with apply. Changes to the token also reset the
 * client's retrofit field and the holder's isLoading value, both fetched lazily from Koin.
 */
package app.wickets.ui

import android.content.Context
import android.content.SharedPreferences
import app.login.FlagHolder
import app.network.api.RetrofitClient
import org.koin.core.KoinComponent

class UserPreferences(context: Context) : KoinComponent {
    val prefs: SharedPreferences = context.getSharedPreferences("11Wickets", Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor = prefs.edit()
    /**
     * Thread-safety mode NONE means the first access must not race between threads.
     */
    private val sessionLazy by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FlagHolder>() }
    private val userLazy by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<RetrofitClient>() }

    companion object {
        private const val USER_AUTHORIZATION_KEY = "1"
        private const val USER_FIRST_LAUNCH_KEY = "2"
        private const val USER_EMAIL_KEY = "3"
        private const val USER_NAME_KEY = "4"
        private const val USER_ID_KEY = "5"
        private const val PREFS_NOTIFICATIONS_ENABLED_KEY = "6"
        private const val PREFS_SOUND_ENABLED_KEY = "7"
    }

    fun saveAuthToken(authToken: String) {
        editor.putString(USER_AUTHORIZATION_KEY, authToken)
        userLazy.retrofit = null
        sessionLazy.isLoading.value = true
        // apply updates the in-memory prefs at once and writes to disk later, so getAuthToken sees
        // the new token right away.
        editor.apply()
    }

    fun clearSession() {
        // The first-launch flag survives clearing: it is read first, defaulting to true when never
        // stored, and written back afterwards through a second apply.
        val isFirstLaunch = prefs.getBoolean(USER_FIRST_LAUNCH_KEY, true)
        editor.clear().apply()
        editor.putBoolean(USER_FIRST_LAUNCH_KEY, isFirstLaunch)
        editor.apply()
        userLazy.retrofit = null
        // Unlike saveAuthToken, this sets isLoading to false.
        sessionLazy.isLoading.value = false
    }

    /**
     * A missing token reads as an empty string, which isLoggedIn treats as logged out.
     */
    fun getAuthToken(): String = prefs.getString(USER_AUTHORIZATION_KEY, "") ?: ""

    fun getUserEmail(): String = prefs.getString(USER_EMAIL_KEY, "") ?: ""

    fun getUserName(): String = prefs.getString(USER_NAME_KEY, "") ?: ""

    fun saveUserName(userName: String) {
        editor.putString(USER_NAME_KEY, userName)
        editor.apply()
    }

    fun getUserId(): String = prefs.getString(USER_ID_KEY, "") ?: ""

    fun saveUserId(userId: String) {
        editor.putString(USER_ID_KEY, userId)
        editor.apply()
    }

    fun isLoggedIn(): Boolean = getAuthToken().isNotEmpty()

    fun setNotificationsEnabled(isEnabled: Boolean) {
        editor.putBoolean(PREFS_NOTIFICATIONS_ENABLED_KEY, isEnabled)
        editor.apply()
    }

    fun setSoundEnabled(isEnabled: Boolean) {
        editor.putBoolean(PREFS_SOUND_ENABLED_KEY, isEnabled)
        editor.apply()
    }
}
