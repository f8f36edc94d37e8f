/*
 * Tests the dashboard as the splash reaches it with a stored login: its five tabs, the unread
 * badge, the floating live-match button, the language switch, the round trip to notifications, and
 * invitation links passed in through the splash. Most views are filled only after the backend
 * answers, so the home helper logs in, launches SplashAct, follows it to HomeAct and waits until
 * the tab layout has tabs. Screens that would return a result are answered with Robolectric's
 * receiveResult.
 */
package com.mellaria.main.dashboard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.network.api.RetrofitClient
import okhttp3.OkHttpClient
import org.koin.core.context.KoinContextHandler
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.AppTest
import app.dashboard.home.HomeContainerFrag
import app.game.ViewIds
import app.locale.LocaleHelper
import com.abilitygames.elevenwicktes.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.mellaria.main.SplashAct
import com.mellaria.main.dashboard.matchdetails.activity.JoinPrivateLeagueAct
import com.mellaria.main.dashboard.profile.fragment.ChangeLanguageAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeActTest : AppTest() {

    /** The dashboard as the splash routes a stored login to it, once its tabs are built. */
    private fun home(): HomeAct {
        // Because a login is stored before launch, the splash routes to HomeAct instead of the
        // walkthrough or the login choice.
        loginAs()
        val splash = launch(SplashAct::class.java)
        waitFor("home") { shadowOf(splash).peekNextStartedActivity()?.component?.className == HomeAct::class.java.name }
        return tabsOf(follow(splash, HomeAct::class.java))
    }

    /**
     * Tabs are added only after loading, so this waits for a tab count above zero. A layout that
     * is not found yet also counts as zero.
     */
    private fun tabsOf(home: HomeAct): HomeAct {
        waitFor("tabs") { (home.findViewById<TabLayout>(ViewIds.tab_layout_home)?.tabCount ?: 0) > 0 }
        return home
    }

    private fun tabs(home: HomeAct) = home.findViewById<TabLayout>(ViewIds.tab_layout_home)

    private fun liveButton(home: HomeAct) = home.findViewById<FloatingActionButton>(ViewIds.fab_watch_live_match)

    private fun badge(home: HomeAct) = home.findViewById<TextView>(ViewIds.notification_badge)

    @Test
    fun storedLoginReachesTheDashboardWithItsTabsBadgeAndLiveButton() {
        val home = home()
        // Reads each tab's label from the tab_text of its custom view, since the labels live in
        // custom views rather than plain tab titles.
        assertEquals(listOf("Home", "My Matches", "Profile", "Leaderboard", "More"),
            (0 until tabs(home).tabCount).map { tabs(home).getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text).text.toString() })
        waitFor("badge") { badge(home).visibility == View.VISIBLE }
        // two of the seed's notifications are unread
        assertEquals("2", badge(home).text.toString())
        // isOrWillBeShown also holds while the button's show animation is still running, so the
        // wait does not depend on the animation finishing.
        waitFor("live button") { liveButton(home).isOrWillBeShown }
        assertEquals(View.VISIBLE, home.findViewById<View>(ViewIds.iv_language).visibility)
    }

    @Test
    fun switchingTabsMovesThePagerAndTheLiveButtonStaysOnHome() {
        val home = home()
        waitFor("live button") { liveButton(home).isOrWillBeShown }
        val container = home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().first()
        // Visits the other tabs from last to first. Each selection must move the pager to the same
        // index, find loadOnCreate set on the first of that tab's pair, and hide the live button.
        for (tab in listOf(4, 3, 2, 1)) {
            tabs(home).getTabAt(tab)!!.select()
            waitFor("tab $tab") { home.findViewById<ViewPager>(ViewIds.vp_main).currentItem == tab }
            assertTrue(container.tabItems[tab].first.loadOnCreate)
            assertTrue(liveButton(home).isOrWillBeHidden)
        }
        // Back on tab 0 the pager and the button are checked right after select(), without
        // waiting.
        tabs(home).getTabAt(0)!!.select()
        assertEquals(0, home.findViewById<ViewPager>(ViewIds.vp_main).currentItem)
        assertTrue(liveButton(home).isOrWillBeShown)
    }

    @Test
    fun theLiveButtonOpensLiveMatchesAndTheLanguageButtonSwitchesTheLanguage() {
        val home = home()
        waitFor("live button") { liveButton(home).isOrWillBeShown }
        liveButton(home).performClick()
        // The live button starts LiveMatchesAct as a plain start, not for a result.
        assertEquals(LiveMatchesAct::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.findViewById<View>(ViewIds.iv_language).performClick()
        // The language screen is started for a result, which the test then answers itself with the
        // language extra keyed "74".
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(ChangeLanguageAct::class.java.name, request.intent.component!!.className)
        // the chosen language restarts the dashboard in it
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("74", "hi"))
        // Both checks follow from that one result: the stored locale becomes "hi" and a new
        // HomeAct is started.
        assertEquals("hi", LocaleHelper.getLocale(context).language)
        assertEquals(HomeAct::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun streamingSwitchedOffHidesTheLiveButton() {
        // A stream-button text whose status is 0 tells the dashboard to keep the live button
        // hidden.
        backend.state.appTexts["stream-button"] = JsonObject().apply { addProperty("status", 0) }
        val home = home()
        // Waits until the OkHttp dispatcher behind the Retrofit client has no calls running, then
        // idles the main looper so the answers' UI work has run. Only after that does a hidden
        // button show the setting took effect.
        waitFor("answers") { (KoinContextHandler.get().get<RetrofitClient>().retrofit!!.callFactory() as OkHttpClient).dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(liveButton(home).isOrWillBeHidden)
    }

    @Test
    fun theBellOpensNotificationsAndTheBadgeClearsOnReturn() {
        val home = home()
        waitFor("badge") { badge(home).visibility == View.VISIBLE }
        home.findViewById<View>(ViewIds.fl_notification).performClick()
        // Peeks instead of taking the request, so that follow can still open NotificationAct from
        // it.
        val request = shadowOf(home).peekNextStartedActivityForResult()
        val notifications = follow(home, NotificationAct::class.java)
        // Opening the list must leave no notification with status 0 on the backend.
        waitFor("notifications read") { backend.state.home.notifications.none { it["status"].asInt == 0 } }
        notifications.finish()
        // The dashboard gets a cancelled result back, yet the badge must still clear, so the badge
        // does not depend on the result code.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        waitFor("badge hidden") { badge(home).visibility == View.GONE }
    }

    @Test
    fun anInvitationLinkOpensTheJoinScreenThroughTheDashboard() {
        loginAs()
        // The link's query carries the sport, the match id and the league code that the join
        // screen must receive.
        val link = Uri.parse("https://fantasy.example/invite?sporttype=cricket&matchid=2&code=FRIENDS1")
        val splash = launch(SplashAct::class.java, Intent(Intent.ACTION_VIEW, link))
        waitFor("home") { shadowOf(splash).peekNextStartedActivity()?.component?.className == HomeAct::class.java.name }
        val home = follow(splash, HomeAct::class.java)
        // The join screen is started by HomeAct, not by the splash.
        waitFor("join screen") { shadowOf(home).peekNextStartedActivity() != null }
        val join = shadowOf(home).nextStartedActivity
        assertEquals(JoinPrivateLeagueAct::class.java.name, join.component!!.className)
        // The sport arrives as "Cricket" although the link says "cricket". The extras keyed "15",
        // "54" and "55" carry the sport, the match id and the code.
        assertEquals("Cricket", join.getStringExtra("15"))
        assertEquals("2", join.getStringExtra("54"))
        assertEquals("FRIENDS1", join.getStringExtra("55"))
        // handled once
        assertNull(home.intent.data)
    }

    @Test
    fun aLoggedOutDashboardHasNoBell() {
        // Launched directly without loginAs, so no user is stored and the bell stays hidden.
        val home = tabsOf(launch(HomeAct::class.java))
        assertEquals(View.GONE, home.findViewById<View>(ViewIds.fl_notification).visibility)
    }
}
