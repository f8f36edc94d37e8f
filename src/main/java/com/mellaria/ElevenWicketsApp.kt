/*
 * Sets up process-wide state when the app starts: first the update helper's context, then the
 * Facebook SDK, then Koin. It also supplies a default WorkManager configuration.
 */
package com.mellaria

import androidx.work.Configuration
import app.game.AndroidContextInitializer
import app.locale.LocaleApplication
import app.login.AppUpdateHelper
import com.facebook.FacebookSdk
import org.koin.core.context.startKoin

/**
 * The application: keeps the chosen language (LocaleApplication), gives the update helper its
 * context, starts Koin with the app's module, and configures WorkManager on demand (its manifest
 * initializer is not merged).
 */
class ElevenWicketsApp : LocaleApplication(), Configuration.Provider {

    override fun onCreate() {
        // Runs LocaleApplication's setup before the app's own.
        super.onCreate()
        AppUpdateHelper.appContext = this
        // what the Facebook SDK's own manifest provider does (library manifests are not merged)
        FacebookSdk.sdkInitialize(this)
        // Koin may be started only once per process, and Application.onCreate runs once, which
        // keeps to that rule.
        startKoin(appDeclaration = AndroidContextInitializer(this))
    }

    /**
     * A default configuration, which WorkManager asks for the first time it is used.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
