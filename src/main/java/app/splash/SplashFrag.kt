/*
 * Runs the splash screen: it sets the artwork and button actions, listens for the update check,
 * and then either shows an update dialog or starts a 2.5 s countdown whose end routes the user.
 * Three things start the countdown: a NO_UPDATE result, a true value from the download flag
 * watched by SplashTimerStarter, and onStart after onStop cut a running countdown short. When the
 * countdown ends, routeFromSplash sends the user to the home screen with a deep link, to the home
 * screen as a logged-in user, or to the walkthrough and layout animation. updateTriggered ties a
 * forced-update result to the later download-finished dialog.
 */
package app.splash

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.abilitygames.elevenwicktes.R
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.prelogin.login.LoginAct
import com.mellaria.main.prelogin.register.RegisterAct
import com.mellaria.main.prelogin.walkthrough.WalkThroughAct
import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.base.BaseFragment2
import app.game.BuildConfig
import app.game.ViewIds
import app.login.AppUpdateHelper
import app.login.AppUpdateHelper.DownloadState
import app.login.AppUpdateHelper.UpdateCheckResult
import app.update.dialog.UpdateDialog
import app.util.AppHelpers

class SplashFrag : BaseFragment2() {
    companion object {
        /**
         * Branches are tried in order: a view intent with data and a logged-in user, then any
         * logged-in user, then a guest. Example: a logged-in user who opened the app through a
         * link with data goes to HomeAct carrying that data, while the same user without a link
         * goes through finishToHome.
         */
        private fun routeFromSplash(fragment: SplashFrag) {


            if (fragment.requireActivity().intent.action == Intent.ACTION_VIEW && fragment.requireActivity().intent.data != null && fragment.dataService.isLoggedIn()) {
                AppHelpers.logDebug("Splash screen received data in intent, data= ${fragment.requireActivity().intent?.data}")
                AppHelpers.logDebug("Redirecting to Home screen to parse data")
                val intent = Intent(fragment.requireActivity(), HomeAct::class.java).apply {
                    data = fragment.requireActivity().intent.data
                }
                fragment.requireActivity().startActivity(intent)
                // Clear the intent
                fragment.requireActivity().intent.data = null
                // With the data and the intent both replaced, a later pass through this method no
                // longer sees the link, so the deep-link branch does not repeat.
                fragment.requireActivity().intent = Intent()


                fragment.requireActivity().finish()
            } else if (fragment.dataService.isLoggedIn()) {
                fragment.finishToHome()
            } else {
                val dataService = fragment.dataService
                val share = dataService.prefs
                // The flag defaults to true, so the walkthrough opens on every guest pass until it
                // is written false just below.
                if (share.getBoolean("2", true)) {
                    fragment.startActivityWithAnim(WalkThroughAct::class.java)
                    val prefsService = fragment.dataService
                    prefsService.editor.putBoolean("2", false)
                    prefsService.editor.apply()
                }

                // Runs for every guest, whether or not the walkthrough was started. If the view is
                // gone, view is null and nothing is posted.
                val root = fragment.view?.findViewById<ConstraintLayout>(ViewIds.root)
                root?.post(SplashCloneRunnable(fragment))
            }
        }
    }

    /**
     * Each update case replaces it with a new dialog; it is read back only for the tag of the
     * dialog just stored.
     */
    private lateinit var updateBSD: UpdateDialog
    private val splashDelayMs = 2500L

    /**
     * Internal so SplashTimerStarter can start it. It stays null until loadData runs, and the safe
     * calls skip it before then.
     */
    internal var splashTimer: CountDownTimer? = null
    /**
     * Stays true after onStop cancels the countdown, which is what lets onStart restart it. Only
     * onFinish resets it.
     */
    private var splashTimerRunning = false

    override fun getScreenName(): String = javaClass.simpleName
    private var updateTriggered = false

    /**
     * Built on first use, which happens only in non-Play builds when an update or forced update is
     * reported.
     */
    private val viewModel: AppUpdateHelper by lazy { AppUpdateHelper() }

    override fun loadData() {
        (requireView().findViewById<AppCompatImageView>(ViewIds.bg)).setImageResource(R.drawable.img_splash_background)
        (requireView().findViewById<AppCompatImageView>(ViewIds.iv_app_logo)).setImageResource(R.drawable.img_splash_logo_icon)
        (requireView().findViewById<AppCompatImageView>(ViewIds.iv_wicket_logo)).setImageResource(R.drawable.img_splash_promotion)
        (requireView().findViewById<AppCompatImageView>(ViewIds.img_model)).setImageResource(R.drawable.img_splash_character)


        // The 2.5 s countdown is only created here; NO_UPDATE or SplashTimerStarter must start it.
        // With a 2 s interval, onTick only marks the countdown as running; onFinish routes.
        splashTimer = object : CountDownTimer(splashDelayMs, 2000) {
            // The first tick comes as soon as the countdown starts, with 2500 ms left, so the flag
            // is set almost at once.
            override fun onTick(millisUntilFinished: Long) {
                splashTimerRunning = true
            }

            override fun onFinish() {
                splashTimerRunning = false
                // The flag is cleared before routing so that a later onStart does not start the
                // countdown again.
                routeFromSplash(this@SplashFrag)
            }
        }

        // Start the splash timer once a running update download has finished
        AppUpdateHelper.isDownloading.observe(this, SplashTimerStarter(this))

        // All three buttons share this rule: in that build flavour they open the store page and
        // close the activity instead of opening a screen.
        val startAction = View.OnClickListener {
            if (BuildConfig.IS_APTOIDE_BUILD) {
                AppHelpers.goToPlayStore(requireActivity())
                requireActivity().finish()
            } else {
                startActivityWithAnim(WalkThroughAct::class.java)
            }
        }
        requireView().findViewById<MaterialButton>(ViewIds.btn_let_s_play).setOnClickListener(startAction)

        val register = View.OnClickListener {
            if (BuildConfig.IS_APTOIDE_BUILD) {
                AppHelpers.goToPlayStore(requireActivity())
                requireActivity().finish()
            } else {
                context?.startActivity(Intent(context, RegisterAct::class.java))
            }
        }
        requireView().findViewById<LinearLayout>(ViewIds.ll_enter_sign_up).setOnClickListener(register)

        // Login click
        val login = View.OnClickListener {
            if (BuildConfig.IS_APTOIDE_BUILD) {
                AppHelpers.goToPlayStore(requireActivity())
                requireActivity().finish()
            } else {
                context?.startActivity(Intent(context, LoginAct::class.java))
            }
        }
        requireView().findViewById<LinearLayout>(ViewIds.ll_enter_login).setOnClickListener(login)

        AppUpdateHelper.updateResult.observe(this, UpdateTypeObserver())

        // When the download has finished the install dialog shows, in its mandatory form if a forced
        // update was reported earlier.
        AppUpdateHelper.downloadState.observe(this) {
            AppHelpers.logDebug("Update Status= ${it?.name}")
            when (it) {
                DownloadState.DOWNLOAD_FINISH -> {
                    // Only FORCE_UPDATE sets updateTriggered, so after a forced update the
                    // finished-download dialog gets the same third argument as that branch.
                    if (updateTriggered) {
                        updateBSD = UpdateDialog(false, true, true)
                        updateBSD.show(childFragmentManager, updateBSD.tag)
                    } else {
                        updateBSD = UpdateDialog(false, true)
                        updateBSD.show(childFragmentManager, updateBSD.tag)
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun getLayoutResId() = R.layout.frag_splash

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The window starts full screen. SplashCloneRunnable later adds FORCE_NOT_FULLSCREEN,
        // which is cleared just below for a fresh attach.
        requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

    override fun onStop() {
        super.onStop()
        // Cancelling leaves splashTimerRunning unchanged, so a countdown in progress is remembered
        // for onStart.
        splashTimer?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // A countdown cancelled by onStop runs again when the screen returns.
        if (splashTimerRunning) {
            // start begins the full 2500 ms again, not the time that was left when the countdown
            // was cancelled.
            splashTimer?.start()
        }
    }

    private inner class UpdateTypeObserver : Observer<UpdateCheckResult?> {
        /**
         * Any non-null result hides the loading text, NO_UPDATE included; a null value leaves the
         * text visible and matches no case.
         */
        override fun onChanged(it: UpdateCheckResult?) {
            AppHelpers.logDebug("Update Type= ${it?.name}")
            if (it != null) {
                (requireView().findViewById<TextView>(ViewIds.tv_loading)).visibility = View.GONE
            }
            (requireView().findViewById<TextView>(ViewIds.tv_loading)).visibility
            when (it) {
                // An optional update. Play builds only show the dialog. Other builds first check for
                // an already downloaded APK so the dialog can open in install mode.
                UpdateCheckResult.UPDATE -> {
                    if (BuildConfig.IS_PLAYSTORE_BUILD) {
                        updateBSD = UpdateDialog(true, false)
                        updateBSD.show(childFragmentManager, updateBSD.tag)
                    } else {
                        // isApkDownloaded runs on the IO dispatcher and the dialog is shown back
                        // on the main thread. If the check throws, the handler only prints the
                        // exception and no dialog appears. lifecycleScope cancels the work when
                        // the fragment's lifecycle is destroyed.
                        lifecycleScope.launch(Dispatchers.IO + UpdateCheckErrorHandler(CoroutineExceptionHandler.Key)) {
                            val isApkDownloaded = viewModel.isApkDownloaded(requireContext())
                            withContext(Dispatchers.Main) {
                                if (isApkDownloaded) {
                                    AppHelpers.logDebug("Update already downloaded, showing install dialog")
                                    updateBSD = UpdateDialog(false, true)
                                    updateBSD.show(childFragmentManager, updateBSD.tag)
                                } else {
                                    updateBSD = UpdateDialog(false, false)
                                    updateBSD.show(childFragmentManager, updateBSD.tag)
                                    AppHelpers.logDebug("Update available, showing update dialog")
                                }
                            }
                        }
                    }
                }
                // A forced update: the dialog can't be put off.
                UpdateCheckResult.FORCE_UPDATE -> {
                    // Remembered so a later finished download shows the mandatory form of the
                    // dialog.
                    updateTriggered = true
                    if (BuildConfig.IS_PLAYSTORE_BUILD) {
                        updateBSD = UpdateDialog(true, false, true)
                        updateBSD.show(childFragmentManager, updateBSD.tag)
                    } else {
                        // Same flow as the optional update, but with the third argument set to
                        // true in both dialogs and a separate print-only handler.
                        lifecycleScope.launch(Dispatchers.IO + UpdateDownloadErrorHandler(CoroutineExceptionHandler.Key)) {
                            val isApkDownloaded = viewModel.isApkDownloaded(requireContext())
                            withContext(Dispatchers.Main) {
                                if (isApkDownloaded) {
                                    AppHelpers.logDebug("Update already downloaded, showing install dialog")
                                    updateBSD = UpdateDialog(false, true, true)
                                    updateBSD.show(childFragmentManager, updateBSD.tag)
                                } else {
                                    updateBSD = UpdateDialog(false, false, true)
                                    updateBSD.show(childFragmentManager, updateBSD.tag)
                                    AppHelpers.logDebug("Update available, showing update dialog")
                                }
                            }
                        }
                    }
                }
                UpdateCheckResult.NO_UPDATE -> {
                    // The only result in this observer that starts the countdown; once it ends,
                    // onFinish routes away.
                    splashTimer?.start()
                }
                else -> {
                }
            }
        }
    }
}
