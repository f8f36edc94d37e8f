/*
 * Exercises the dashboard's home tab: the banner pager and its indicator, one sport tab per sport
 * with its match list, later sport pages loading only when selected, the empty state, and what
 * tapping a match or a banner starts. homeTab waits first for the container fragment's view and
 * then for the match pager's adapter, since both are built asynchronously. sportPage reaches a
 * sport's MatchListFragment through that adapter's fragment list, and rows waits for the page's
 * shimmer to hide before laying the list out by hand. Started activities are read from the
 * Robolectric shadow of the hosting activity, not run.
 */
package app.contest.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.AppTest
import app.base.TitledFragmentAdapter
import app.dashboard.home.HomeContainerFrag
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import com.mellaria.api.model.home.BannerModel
import com.mellaria.api.model.home.MatchModel
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.dashboard.home.activity.BannerDetailAct
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeFragmentTest : AppTest() {

    /** The dashboard's home tab of a logged-in user, once its sport tabs are built. */
    private fun homeTab(): HomeFragment {
        loginAs()
        val home = launch(HomeAct::class.java)
        waitFor("dashboard") { home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().firstOrNull()?.view != null }
        // The home fragment is the first of the container's tab items; the cast fails the test if
        // another fragment sits there.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().first().tabItems[0].first as HomeFragment
        waitFor("sport tabs") { tab.view?.findViewById<ViewPager>(ViewIds.vp_home_match_list)?.adapter != null }
        return tab
    }

    /**
     * The index follows the sport tabs' order, which the first test asserts as Cricket, Football,
     * Kabaddi.
     */
    private fun sportPage(tab: HomeFragment, i: Int): MatchListFragment =
        (tab.requireView().findViewById<ViewPager>(ViewIds.vp_home_match_list).adapter as TitledFragmentAdapter).mFragmentList[i] as MatchListFragment

    /** The rows of a sport page once they have loaded, laid out. */
    private fun rows(page: MatchListFragment): RecyclerView {
        waitFor("matches") { page.view?.findViewById<View>(ViewIds.shimmer_match_list)?.visibility == View.GONE }
        // Measuring with 0 (unspecified) and laying out at 1080 by 4000 makes the RecyclerView
        // bind its rows, so view holders can be looked up; a row below that height would stay
        // unbound.
        return page.requireView().findViewById<RecyclerView>(ViewIds.rv_match_list).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
    }

    /**
     * The !! fails the test when the position has no bound view holder, a position past the list's
     * end included.
     */
    private fun row(page: MatchListFragment, position: Int): View = rows(page).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun showsTheBannersAndOneTabPerSportWithItsUpcomingMatches() {
        val tab = homeTab()
        // The banner pager holds 5 pages, two more than the 3 indicator tabs asserted next.
        waitFor("banners") { tab.requireView().findViewById<ViewPager>(ViewIds.vp_home_banner).adapter!!.count == 5 }
        assertEquals(3, tab.requireView().findViewById<TabLayout>(ViewIds.tab_home_banner_indicator).tabCount)
        val sports = tab.requireView().findViewById<TabLayout>(ViewIds.tab_lt_home_games)
        assertEquals(listOf("Cricket", "Football", "Kabaddi"),
            (0 until sports.tabCount).map { sports.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text).text.toString() })
        val cricket = sportPage(tab, 0)
        assertEquals(2, rows(cricket).adapter!!.itemCount)
        // soonest first
        assertEquals("IND", row(cricket, 0).findViewById<TextView>(ViewIds.tv_team1_name).text.toString())
        assertEquals("ENG", row(cricket, 1).findViewById<TextView>(ViewIds.tv_team1_name).text.toString())
    }

    @Test
    fun laterSportTabsLoadWhenSelectedAndAnEmptyOneSaysSo() {
        val tab = homeTab()
        val football = sportPage(tab, 1)
        // Before its tab is selected the football page has either no view or no adapter on its
        // list, and the safe-call chain yields null either way.
        assertNull(football.view?.findViewById<RecyclerView>(ViewIds.rv_match_list)?.adapter)
        val sports = tab.requireView().findViewById<TabLayout>(ViewIds.tab_lt_home_games)
        sports.getTabAt(1)!!.select()
        // Selecting the tab is enough to start the load; row waits for the shimmer to hide before
        // reading.
        assertEquals("ARS", row(football, 0).findViewById<TextView>(ViewIds.tv_team1_name).text.toString())
        sports.getTabAt(2)!!.select()
        val kabaddi = sportPage(tab, 2)
        // Called only for its wait: an empty page also hides its shimmer, so the wait ends.
        rows(kabaddi)
        assertEquals(View.VISIBLE, kabaddi.requireView().findViewById<View>(ViewIds.layout_no_data).visibility)
        assertEquals(View.GONE, kabaddi.requireView().findViewById<View>(ViewIds.rv_match_list).visibility)
        assertEquals(context.getString(R.string.no_match_found),
            kabaddi.requireView().findViewById<TextView>(ViewIds.tv_no_data_message).text.toString())
    }

    @Test
    fun aMatchRowOpensTheMatch() {
        val cricket = sportPage(homeTab(), 0)
        // Row 1 is the later of the two cricket matches, whose id "2" the intent must carry.
        row(cricket, 1).findViewById<View>(ViewIds.root).performClick()
        val started = shadowOf(cricket.requireActivity()).nextStartedActivity
        assertEquals(MatchDetailAct::class.java.name, started.component!!.className)
        assertEquals("2", (started.getSerializableExtra("14") as MatchModel).id)
        assertEquals("Cricket", started.getStringExtra("15"))
        assertEquals(1, started.getIntExtra("22", 0))
    }

    @Test
    fun aMatchWithoutContestsYetDoesNotOpen() {
        // Match 1 is set to have no contests before the home tab loads, so its row shows that
        // state from the start.
        backend.state.match(1)!!.addProperty("contest_size", 0)
        val cricket = sportPage(homeTab(), 0)
        row(cricket, 0).findViewById<View>(ViewIds.root).performClick()
        // nextStartedActivity is null when no activity was started.
        assertNull(shadowOf(cricket.requireActivity()).nextStartedActivity)
        // The message is found by Material's snackbar_text id anywhere in the window's decor view.
        waitFor("message") { cricket.requireActivity().window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.text?.toString() == cricket.getString(R.string.contest_open_soon_msg) }
    }

    @Test
    fun aBannerOpensItsDetailAndALinkBannerTheBrowser() {
        val tab = homeTab()
        val pager = tab.requireView().findViewById<ViewPager>(ViewIds.vp_home_banner)
        waitFor("banners") { pager.adapter!!.count == 5 }
        // ViewPager places page i at i × width, so the shown page is the child whose left equals
        // currentItem times the width; the manual layout at 1080 by 400 gives the pages those
        // positions.
        fun shownPage(): View { pager.measure(0, 0); pager.layout(0, 0, 1080, 400); return pager.children.first { it.left == pager.currentItem * pager.width } }
        // page 1 is the first banner: deposit
        shownPage().performClick()
        val detail = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(BannerDetailAct::class.java.name, detail.component!!.className)
        assertEquals("deposit", (detail.getSerializableExtra("46") as BannerModel).screen)
        // Moves to page 3 without smooth scrolling, so the change is immediate; that banner
        // carries a link.
        pager.setCurrentItem(3, false)
        shownPage().performClick()
        val browser = shadowOf(tab.requireActivity()).nextStartedActivity
        // A link banner starts an ACTION_VIEW intent on its link instead of the banner detail
        // screen.
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://fantasy.example/rules", browser.dataString)
    }
}
