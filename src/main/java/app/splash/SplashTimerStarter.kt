/*
 * Starts the splash countdown when the download flag turns true, then resets the flag to false.
 */
package app.splash

import androidx.lifecycle.Observer

import app.login.AppUpdateHelper

class SplashTimerStarter(private val fragment: SplashFrag) : Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        if (it == true) {
            fragment.splashTimer?.start()
            AppUpdateHelper.isDownloading.value = false
        }
    }

}
