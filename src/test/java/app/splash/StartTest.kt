/*
 * Covers how the splash screen routes a launch. It sends a first launch to the walkthrough, and
 * shows the login and sign-up choice once the preference keyed "2" is false. It shows the update
 * dialog when the backend reports a higher forced version, and a toast when offline. One test
 * stops the activity mid-countdown to check that the routing still happens after it comes back.
 * Started activities are read from Robolectric's record of them.
 */
package app.splash

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.AppTest
import app.game.ViewIds
import app.update.dialog.UpdateDialog
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.SplashAct
import com.mellaria.main.prelogin.walkthrough.WalkThroughAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class StartTest : AppTest() {

    private fun launch() = launch(SplashAct::class.java)

    /**
     * Takes the first SplashFrag hosted by the activity. Both the update dialog and dataService
     * are reached through it.
     */
    private fun splashFrag(act: SplashAct) = act.supportFragmentManager.fragments.filterIsInstance<SplashFrag>().first()

    @Test
    fun firstLaunchReachesTheWalkthroughAndPagesThroughIt() {
        val splash = launch()
        waitFor("walkthrough") { shadowOf(splash).peekNextStartedActivity()?.component?.className == WalkThroughAct::class.java.name }
        val walk = follow(splash, WalkThroughAct::class.java)
        val pager = walk.findViewById<ViewPager>(ViewIds.vp_walk_through)
        // The walkthrough has three pages. Next advances one page, and skip finishes the
        // walkthrough from whichever page is showing.
        assertEquals(3, pager.adapter!!.count)
        walk.findViewById<TextView>(ViewIds.tv_next).performClick()
        assertEquals(1, pager.currentItem)
        walk.findViewById<TextView>(ViewIds.tv_skip).performClick()
        assertTrue(walk.isFinishing)
        // After skipping, the value under "2" reads false even though the default passed here is
        // true, so skipping must have written it. This is the same value that laterLaunch sets by
        // hand.
        assertFalse(splashFrag(splash).dataService.prefs.getBoolean("2", true))
    }

    @Test
    fun leavingDuringTheCountdownAndComingBackStillRoutes() {
        val controller = Robolectric.buildActivity(SplashAct::class.java).setup()
        val splash = controller.get()
        // the countdown starts once the update check says there is none
        waitFor("countdown") { splash.findViewById<View>(ViewIds.tv_loading).visibility == View.GONE }
        // Lets part of the countdown run before the activity goes to the background, so the stop
        // lands in the middle of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        controller.pause().stop()
        // Five seconds of main looper time pass while the activity is stopped, and no activity may
        // be started during them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        // After the return to the foreground the walkthrough must still open, so a countdown cut
        // off by the stop is not simply dropped.
        controller.start().resume()
        waitFor("walkthrough") { shadowOf(splash).peekNextStartedActivity()?.component?.className == WalkThroughAct::class.java.name }
        controller.pause().stop().destroy()
    }

    @Test
    fun laterLaunchShowsTheLoginAndSignUpChoice() {
        // Marks the walkthrough as seen in the app's preferences before launch, so the splash
        // offers the login choice instead.
        context.getSharedPreferences("11Wickets", 0).edit().putBoolean("2", false).apply()
        val splash = launch()
        waitFor("login choice") { splash.findViewById<View>(ViewIds.ll_enter_login)?.isShown == true }
        assertTrue(splash.findViewById<View>(ViewIds.ll_enter_sign_up).isShown)
    }

    @Test
    fun newerVersionShowsTheUpdateDialogAndAForcedOneCannotBeDismissed() {
        // Sets the forced version in the backend's answer high enough that the check reports a
        // forced update.
        backend.state.appVersion.addProperty("android-force-version", 10070)
        val splash = launch()
        // Waits for the dialog's view and not only the fragment, because the next lines look up a
        // button inside it.
        waitFor("update dialog") { splashFrag(splash).childFragmentManager.fragments.any { it is UpdateDialog && it.view != null } }
        val dialog = splashFrag(splash).childFragmentManager.fragments.filterIsInstance<UpdateDialog>().first()
        // forced: no "later"
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.btn_later).visibility)
    }

    @Test
    fun noNetworkShowsTheToast() {
        // With the network off, the toast is already there straight after launch, with no waiting.
        online(false)
        launch()
        assertEquals(context.getString(R.string.error_internet_connection), ShadowToast.getTextOfLatestToast())
    }
}
