/*
 * Runs the launch screen: initViews sets up Singular attribution with decrypted credentials and
 * the launching intent, logs an app-open event, initialises CleverTap, starts an app-version check
 * when Wi-Fi or cellular is up, and shows SplashFrag in fm_container. The version check first
 * resets AppUpdateHelper's shared updateResult and downloadState, then reads
 * AppUpdateHelper.appContext, so that context must already be set when this activity starts.
 * onNewIntent swaps in the new intent and shows a fresh SplashFrag.
 */
package com.mellaria.main

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.abilitygames.elevenwicktes.R
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import app.analytics.CleverTapEventTracker
import app.base.BaseAct
import app.splash.SplashFrag
import app.login.AppUpdateHelper
import app.constants.CryptoConstants
import app.wickets.ui.DeepLinkHandler
import org.koin.android.ext.android.inject
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SplashAct : BaseAct() {
    private val viewModel: CleverTapEventTracker by inject()
    override fun getScreenName() = SplashAct::class.java.simpleName
    override fun getLayoutId(): Int = R.layout.act_splash

    override fun initViews() {
        val deepLinkIntent: Intent = intent
        // The Singular credentials are stored encrypted
        val singularConfig = SingularConfig(
            decrypt(CryptoConstants.ENCR_SINGULAR_API_KEY),
            decrypt(CryptoConstants.ENCR_SINGULAR_API_SECRET)
        )
        // A background gap longer than 120 seconds starts a new Singular session.
        singularConfig.withSessionTimeoutInSec(120)
        // Hands the launching intent to Singular, so a Singular link in it is resolved and passed
        // to DeepLinkHandler.
        singularConfig.withSingularLink(deepLinkIntent, DeepLinkHandler)
        Singular.init(this, singularConfig)
        // Sent only after Singular.init, since the event needs the configured SDK.
        Singular.event("app_open")

        // Enables device network reporting and creates the notification channel
        viewModel.initCleverTap(applicationContext)
        getUpdateData()
        openFragment(SplashFrag(), bundle = Bundle())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent, so later reads of intent see the new one and not the
        // launching one.
        setIntent(intent)
        openFragment(SplashFrag(), bundle = Bundle())
    }

    /**
     * Builds a fresh AES/CBC cipher on each call, using the key from CryptoConstants. A wrong key
     * or damaged input makes doFinal throw, and that exception leaves initViews before Singular is
     * set up.
     */
    private fun decrypt(encrypted: ByteArray): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val keySpec = SecretKeySpec(CryptoConstants.AES_KEY, "AES")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(ByteArray(16)))
        val decryptedText = cipher.doFinal(encrypted)
        return String(decryptedText, charset("UTF-8"))
    }

    fun getUpdateData() {
        // Clears the previous update result and download state first, so observers do not act on a
        // stale value from an earlier check.
        AppUpdateHelper.updateResult.value = null
        AppUpdateHelper.downloadState.value = null
        val updateHelper = AppUpdateHelper()

        // The !! calls throw if AppUpdateHelper.appContext is still null. With no network, only a
        // long toast is shown and no version check runs.
        if (isNetworkAvailable(AppUpdateHelper.appContext!!)) {
            updateHelper.getAppVersion()
        } else {
            Toast.makeText(
                AppUpdateHelper.appContext!!,
                AppUpdateHelper.appContext!!.getString(R.string.error_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // Counts only Wi-Fi and cellular connections as available
    private fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and up, the capabilities of the active network are checked. With no active
        // network, getNetworkCapabilities gives null and the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            return networkCapabilities != null &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        }
        // Older releases fall back to activeNetworkInfo, with the same rule that null means false.
        val activeNetworkInfo = manager.activeNetworkInfo
        return activeNetworkInfo != null &&
            (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ||
                activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
    }


    fun openFragment(
        frg: Fragment,
        addToBackStack: Boolean = false,
        closeCurrent: Boolean = false,
        isAnimate: Boolean = true,
        bundle: Bundle
    ) {
        // closeCurrent is inverted before it reaches showFragment. SplashAct's callers use the
        // default false, so the value passed is true.
        showFragment(frg, R.id.fm_container, addToBackStack, isAnimate, bundle, !closeCurrent)
    }
}
