/*
 * Base for the app's screens: it routes the base context, application context, configuration
 * contexts and the compat delegate through a locale delegate or `LocaleHelper`, so each screen
 * uses the chosen language and layout direction. `onCreate` applies the locale, inflates
 * `getLayoutId()`, may start a one-time fetch of sport types into shared `HomeAct` state, sets
 * `rootView` and only then calls `initViews`. The class also offers helpers for animated activity
 * starts, fragment transactions, top snackbars, a progress dialog and back navigation. On destroy
 * it cancels the requests tracked under `getScreenName()`.
 */
package app.base

import app.util.AppHelpers
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.service.HomeModule
import com.mellaria.helper.top_snack_bar.TopSnackbar
import com.mellaria.main.dashboard.HomeAct
import app.login.FlagHolder
import app.ui.decor.ProgressDialog
import app.network.api.RequestManager
import app.network.api.RetrofitClient
import app.wickets.ui.NetworkChecker
import app.wickets.ui.UserPreferences
import app.locale.LocaleDelegate
import app.locale.LocaleDelegateImpl
import app.locale.LocaleHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Locale

abstract class BaseAct : AppCompatActivity() {
    /**
     * Assigned in `onCreate` just before `initViews`, so calling the snackbar helpers before that
     * throws `UninitializedPropertyAccessException`.
     */
    lateinit var rootView: View

    abstract fun getLayoutId(): Int
    /**
     * Serves as the key that `onDestroy` passes to `taskTracker.cancelCalls`, so each screen
     * should return its own stable value.
     */
    abstract fun getScreenName(): String
    /**
     * Koin resolves this lazily on first access, and `parametersOf(this)` hands the activity
     * itself to the definition.
     */
    val settingsStore: UserPreferences by inject { parametersOf(this) }
    val taskTracker: RequestManager by inject()
    private val navigationStore: FlagHolder by inject()
    val preferenceStore: NetworkChecker by inject()
    val progressDialog: ProgressDialog by inject { parametersOf(this) }
    private val flagHolder: FlagHolder by inject()

    /**
     * Created with the object rather than lazily, because `attachBaseContext` and `getDelegate`
     * use it before `onCreate` runs.
     */
    private val localeDelegate: LocaleDelegate = LocaleDelegateImpl()

    abstract fun initViews()

    fun startActivityWithAnim(
        act: Class<*>,
        bundle: Bundle? = null,
        flags: List<*>? = null,
        animate: Boolean = true,
        fromBottom: Boolean = false
    ) {
        val i = Intent(this, act)
        bundle?.let { i.putExtras(it) }
        // `fromBottom` picks the bottom-in/fade-out pair, otherwise slide-in/slide-out. The bundle
        // is built even when `animate` is false and is then not used.
        val bundleAnim: Bundle = if (fromBottom) {
            ActivityOptions.makeCustomAnimation(
                applicationContext,
                R.anim.bottom_in, R.anim.fade_out
            ).toBundle()
        } else {
            ActivityOptions.makeCustomAnimation(
                applicationContext,
                R.anim.slide_in, R.anim.slide_out
            ).toBundle()
        }
        if (animate) startActivity(i, bundleAnim) else startActivity(i)
    }

    fun startActivityForResultWithAnim(
        act: Class<*>,
        requestCode: Int = 0,
        bundle: Bundle? = null,
        flags: List<Number>? = null,
        animate: Boolean = true,
        fromBottom: Boolean = false
    ) {
        val i = Intent(this, act)
        bundle?.let {
            i.putExtras(it)
        }
        // Each `Number` is narrowed with `toInt()` and OR-ed into the intent's flags, so a `Long`
        // flag value loses its upper bits.
        if (!flags.isNullOrEmpty()) {
            flags?.forEach {
                i.addFlags(it.toInt())
            }
        }
        val bundleAnim: Bundle = if (fromBottom) {
            ActivityOptions.makeCustomAnimation(
                applicationContext,
                R.anim.bottom_in, R.anim.fade_out
            ).toBundle()
        } else {
            ActivityOptions.makeCustomAnimation(
                applicationContext,
                R.anim.slide_in, R.anim.slide_out
            ).toBundle()
        }
        if (animate) startActivityForResult(
            i,
            requestCode,
            bundleAnim
        ) else startActivityForResult(i, requestCode)
    }

    override fun getDelegate(): AppCompatDelegate {
        // Every call wraps whatever delegate the superclass returns, so the locale handling sits
        // between the activity and AppCompat.
        return localeDelegate.wrapDelegate(super.getDelegate())
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(localeDelegate.wrapBaseContext(newBase))
    }

    override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        // Configuration contexts made from this activity also go through `LocaleHelper.onAttach`,
        // so they keep the chosen locale.
        return LocaleHelper.onAttach(super.createConfigurationContext(overrideConfiguration))
    }

    override fun getApplicationContext(): Context {
        // Callers such as `changeLanguage` and the `ActivityOptions` builders receive this wrapped
        // context, not the raw application context.
        return localeDelegate.wrapApplicationContext(super.getApplicationContext())
    }

    fun showFragment(
        fragment: Fragment,
        containerViewId: Int,
        addToBackStack: Boolean,
        animate: Boolean = true,
        bundle: Bundle? = null,
        add: Boolean = true,
        fromBottom: Boolean = false
    ) {
        // Skipping an instance that is already added avoids the exception a second add of the same
        // fragment would raise.
        if (isFinishing || fragment.isAdded) return
        try {
            AppHelpers.hideKeyboard(this)
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            if (animate) {
                if (fromBottom) {
                    // The four animations are enter, exit, pop-enter and pop-exit, in that order.
                    transaction.setCustomAnimations(
                        R.anim.bottom_in, R.anim.fade_out,
                        R.anim.fade_in, R.anim.bottom_out
                    )
                } else {
                    transaction.setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left, R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                }
            }
            // The simple class name is both the tag and the back-stack name, so two instances of
            // one fragment class share a tag.
            val className = fragment.javaClass.simpleName
            if (addToBackStack) {
                val backStackName = "" + className
                transaction.addToBackStack(backStackName)
            }
            // Arguments are set before the commit so the fragment has them when it is created.
            bundle?.let { fragment.arguments = it }
            if (add) {
                transaction.add(containerViewId, fragment, className)
                // A commit after state is saved throws `IllegalStateException`, which the empty
                // catch below swallows without a trace.
                transaction.commit()
            } else {
                transaction.replace(containerViewId, fragment, className)
                transaction.commit()
            }
            // Commits are queued, so this runs them now, and the fragment is attached by the time
            // `showFragment` returns.
            fragmentManager.executePendingTransactions()
        } catch (_: Exception) {
        }
    }

    fun showErrorSnackbar(message: String) {
        val snackbar = TopSnackbar.make(rootView, message, 0)
        snackbar.view.setBackgroundColor(Color.parseColor("#dd5a5a"))
        snackbar.show()
    }

    fun showInfoSnackbar(message: String) {
        val snackbar = TopSnackbar.make(rootView, message, 0)
        snackbar.view.setBackgroundColor(Color.parseColor("#808080"))
        snackbar.show()
    }

    fun hideKeyboard() {
        // Only the soft keyboard is hidden; the screen stays open.
        val view = currentFocus
        if (view != null) {
            AppHelpers.hideKeyboard(this, view)
        }
    }

    fun hideProgress() {
        try {
            // The dialog is dismissed only while the window's root view is shown. Any failure is
            // only logged.
            if (window.decorView.rootView.isShown) progressDialog.dismiss()
        } catch (e: Exception) {
            AppHelpers.logError("hideProgressError")
        }
    }

    fun showProgress() {
        try {
            // The `isShowing` check keeps a repeated call from showing the same dialog twice.
            if (!progressDialog.isShowing) progressDialog.show()
        } catch (e: Exception) {
            AppHelpers.logError("hideProgressError")
        }
    }

    open fun goBack() {
        if (this.isFinishing) return
        AppHelpers.hideKeyboard(this)
        // Fragments on the back stack are popped before the activity itself handles back. If the
        // pop throws, the code falls back to `onBackPressed`.
        if (supportFragmentManager.backStackEntryCount > 0) {
            try {
                supportFragmentManager.popBackStackImmediate()
            } catch (e: Exception) {
                e.printStackTrace()
                onBackPressed()
            }
        } else {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Direction and locale are applied before `setContentView`, so the inflated layout uses
        // them.
        localeDelegate.applyLayoutDirection(this)
        localeDelegate.refreshLocale()
        setContentView(getLayoutId())

        // Load the sport types once while they are not cached yet
        if (HomeAct.dynamicLinkData.value == null) {
            lifecycleScope.launch {
                try {
                    // The `!!` turns a null Retrofit into a `NullPointerException`, which the
                    // `Throwable` catch below prints and ignores.
                    val response = getKoin().get<RetrofitClient>()
                                .buildRetrofit()!!.create(HomeModule::class.java)
                        .getAppTextSuspended("sports-types")
                    // The type check ignores case, so "SUCCESS" also counts. If "data" or "types"
                    // is missing, the value stays null and a later screen fetches again.
                    if (AppHelpers.getString(response.asJsonObject, "type").equals("success", true)) {
                        HomeAct.dynamicLinkData.value = AppHelpers.getJsonElement(response.asJsonObject, "data")
                            ?.let { AppHelpers.getJsonArray(it, "types") }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }


        rootView = findViewById(android.R.id.content)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after `super.onDestroy`, cancelling the calls tracked under this screen's name.
        taskTracker.cancelCalls(getScreenName())
    }

    // Saves the launch extras in place of the given state when there are any
    override fun onSaveInstanceState(outState: Bundle) {
        // The state bundle is the launch extras whenever the intent carries any. intent.extras is
        // a copy, so such a screen keeps no framework state: initViews adds its fragments again on
        // every create, and restored ones would stack under them (two MatchDetailFrags, say).
        super.onSaveInstanceState(intent.extras ?: outState)
    }

    override fun onPause() {
        super.onPause()
        // The locale is recorded on pause so that `recreateIfLocaleChanged` in `onResume` can
        // recreate the screen if the language changed while it was hidden.
        localeDelegate.refreshLocale()
        AppHelpers.hideKeyboard(this)
    }

    override fun onResume() {
        super.onResume()
        localeDelegate.recreateIfLocaleChanged(this)
    }

    /**
     * Change the application language
     */
    open fun changeLanguage(locale: Locale) {
        // `javaClass` is the runtime subclass, so after `finish` the same screen starts again with
        // the new locale and the default slide animation.
        LocaleHelper.setNewLocale(applicationContext, locale)
        hideKeyboard()
        finish()
        startActivityWithAnim(javaClass)
    }
}
