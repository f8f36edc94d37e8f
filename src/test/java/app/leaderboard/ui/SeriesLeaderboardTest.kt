/*
 * Checks the series leaderboards reached from the dashboard's fourth tab. It covers the series
 * spinner, each series' category list with its prize, the ranks page that a category opens, and
 * the info screen with its prize breakup and conditions. openLeaderboards() walks from the
 * dashboard to tab 3 and then to sport page 0, and waits for category rows. ranks() reads a
 * SeriesLeaderboardAct page once its shimmer is gone. Each rank row is compared as a four-item
 * list whose last item is the row's selected state, which marks the user's own row. The tall
 * screen qualifier makes every row lay out, so childCount matches the item count.
 */
package app.leaderboard.ui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.AppTest
import app.base.TitledFragmentAdapter
import app.dashboard.home.HomeContainerFrag
import backend.more
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.mellaria.api.model.leaderboard.response.LeaderboardCategory
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.dashboard.leaderboard.activity.LeaderboardDetailAct
import com.mellaria.main.dashboard.leaderboard.activity.SeriesLeaderboardAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

// tall enough to lay out every row
@Config(qualifiers = "w360dp-h2000dp")
class SeriesLeaderboardTest : AppTest() {

    /** The dashboard's leaderboard tab: its first sport's page, once the categories of the first series are in. */
    private fun openLeaderboards(): LeaderboardListFragment {
        val home = launch(HomeAct::class.java)
        // getTabAt(3) only exists once more than three tabs are built.
        waitFor("dashboard tabs") { (home.findViewById<TabLayout>(R.id.tab_layout_home)?.tabCount ?: 0) > 3 }
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(3)!!.select()
        // tabItems is indexed like the tabs, so entry 3 holds the leaderboard container; only its
        // view is used, so it is not cast.
        val sports = home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().first().tabItems[3].first
        waitFor("sport pages") { sports.view?.findViewById<ViewPager>(R.id.vp_sports_leaderboard)?.adapter != null }
        // Page 0 of the sports pager is taken as the first sport.
        val list = (sports.requireView().findViewById<ViewPager>(R.id.vp_sports_leaderboard).adapter as TitledFragmentAdapter)
            .mFragmentList[0] as LeaderboardListFragment
        // childCount counts laid-out rows, so this waits both for items and for a layout pass.
        waitFor("categories") { categories(list).childCount > 0 }
        return list
    }

    private fun categories(list: LeaderboardListFragment) = list.requireView().findViewById<RecyclerView>(R.id.rv_leaderboard_list)

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** A series page's rank rows, once its ranks are in: (rank, name, score, is the user's own row). */
    private fun ranks(act: SeriesLeaderboardAct, page: Int): List<List<Any>> {
        // fragmentArrayList is indexed like the ViewPager's pages.
        val fragment = act.fragmentArrayList[page] as SeriesLeaderboardFragment
        // Rows are read only once the shimmer is hidden and at least one row has been laid out.
        waitFor("ranks") { fragment.view?.findViewById<View>(R.id.shimmer_leaderboard)?.visibility == View.GONE &&
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_leaderboard).childCount > 0 }
        val rv = fragment.requireView().findViewById<RecyclerView>(R.id.rv_leaderboard)
        // Children are read in screen order rather than by adapter position, so the result is the
        // list as shown from top to bottom.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.map {
            // The selected state of ll_main marks the signed-in user's own row.
            listOf(text(it, R.id.tv_rank), text(it, R.id.tv_name), text(it, R.id.tv_joined), it.findViewById<View>(R.id.ll_main).isSelected)
        }
    }

    @Test
    fun aSeriesCategoryOpensItsRanksWithTheUsersOwnRankFirst() {
        loginAs()
        // Gives player1 a score of 700 in category 11, which places third among the seeded scores
        // of 812, 790 and 655.
        backend.state.more.addRank(backend.state.more.category("11")!!, "player1", 700)
        val list = openLeaderboards()
        val spinner = list.requireView().findViewById<Spinner>(R.id.spinner_series)
        assertEquals(listOf("Cricket Series 2026", "Cricket Winter Cup"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        assertEquals(listOf("Top Scorer", "Most Contests"), (0..1).map { text(categories(list).getChildAt(it), R.id.tv_title) })
        assertEquals("₹5,000", text(categories(list).getChildAt(0), R.id.tv_prize))
        categories(list).getChildAt(0).performClick()
        val act = follow(list.requireActivity(), SeriesLeaderboardAct::class.java)
        assertEquals("Cricket Series 2026", text(act.window.decorView, R.id.txt_title))
        // The user's row comes first even though its rank is 3, and the rest follow by rank;
        // boundary_bob moves from 3 to 4 because player1 now sits above it.
        assertEquals(listOf(listOf("# 3", "player1", "700", true), listOf("# 1", "ace_captain", "812", false),
            listOf("# 2", "spin_king", "790", false), listOf("# 4", "boundary_bob", "655", false)), ranks(act, 0))
        // the next category's page: the user has no rank there yet
        act.findViewById<ViewPager>(R.id.vp_leaderboard).currentItem = 1
        // With no rank, the user's row shows a dash and a space as the rank and 0 as the score.
        assertEquals(listOf(listOf("- ", "player1", "0", true), listOf("# 1", "ace_captain", "40", false)), ranks(act, 1))
    }

    @Test
    fun loggedOutTheRanksComeWithTheCategoryWithoutAnOwnRank() {
        val list = openLeaderboards()
        categories(list).getChildAt(0).performClick()
        val act = follow(list.requireActivity(), SeriesLeaderboardAct::class.java)
        assertEquals(listOf(listOf("# 1", "ace_captain", "812", false), listOf("# 2", "spin_king", "790", false),
            listOf("# 3", "boundary_bob", "655", false)), ranks(act, 0))
        // Logged out, no request containing "myrank" is made, so the page holds only the
        // category's own ranks.
        assertTrue(backend.calls.none { it.contains("myrank") })
    }

    @Test
    fun aSeriesWithoutCategoriesShowsNoData() {
        loginAs()
        val list = openLeaderboards()
        // The second series has no categories, so selecting it must empty the list and show the
        // no-data layout.
        list.requireView().findViewById<Spinner>(R.id.spinner_series).setSelection(1)
        waitFor("no data") { list.requireView().findViewById<View>(R.id.layout_no_data).visibility == View.VISIBLE }
        assertEquals(0, categories(list).adapter!!.itemCount)
    }

    @Test
    fun categoryInfoShowsThePrizeBreakupAndTheConditionsWithTheirCss() {
        val list = openLeaderboards()
        categories(list).getChildAt(0).findViewById<View>(R.id.img_info).performClick()
        val detail = follow(list.requireActivity(), LeaderboardDetailAct::class.java)
        assertEquals("Top Scorer", text(detail.window.decorView, R.id.tv_title))
        val prizes = detail.findViewById<RecyclerView>(R.id.rv_prize_breakup)
        // Three prize rows mean the breakup is shown as a list and not as the single-prize layout.
        waitFor("prize rows") { prizes.childCount == 3 }
        assertEquals(listOf("1" to "₹5,000", "2" to "₹2,000", "3" to "₹1,000"),
            (0..2).map { text(prizes.getChildAt(it), R.id.tv_winner_ranks) to text(prizes.getChildAt(it), R.id.tv_winning_amount) })
        // Tab 1 holds the conditions, loaded into a WebView as HTML with the category's CSS placed
        // in a leading style block.
        detail.findViewById<TabLayout>(R.id.tab_leaderboard_detail).getTabAt(1)!!.select()
        val web = (detail.fragmentArrayList[1] as ConditionsFragment).requireView().findViewById<WebView>(R.id.webview)
        waitFor("conditions") { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertEquals("<style> li { margin: 4px; } </style> <ul><li>Top Scorer: the best 3 win.</li></ul>",
            shadowOf(web).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun aSinglePrizeShowsAsOneRowAndConditionsShowWithoutCssWhenItFails() {
        // With no condition CSS on the backend, the conditions must still load, only without
        // styling.
        backend.state.more.css.remove("condition")
        // The category JSON from the backend is turned into the model the activity reads and
        // handed in as the extra under key "67".
        val category = Gson().fromJson(backend.state.more.category("12"), LeaderboardCategory::class.java)
        val detail = launch(LeaderboardDetailAct::class.java, Intent(context, LeaderboardDetailAct::class.java).putExtra("67", category))
        // Category 12 has a single prize, so the single-row layout is shown instead of the breakup
        // list.
        waitFor("single prize") { detail.findViewById<View>(R.id.single_item_layout)?.visibility == View.VISIBLE }
        assertEquals("1", text(detail.window.decorView, R.id.tv_rank))
        assertEquals("₹1,000", text(detail.window.decorView, R.id.tv_wins))
        detail.findViewById<TabLayout>(R.id.tab_leaderboard_detail).getTabAt(1)!!.select()
        val web = (detail.fragmentArrayList[1] as ConditionsFragment).requireView().findViewById<WebView>(R.id.webview)
        waitFor("conditions") { shadowOf(web).lastLoadDataWithBaseURL != null }
        // Two spaces between the style tags show that the CSS part is empty while the conditions
        // follow.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.startsWith("<style>  </style> <ul>"))
    }
}
