/*
 * Exercises the More tab and the screens it opens: the option list with its expandable categories,
 * web pages loaded by a server key or by a URL, the offers list and an offer's description, and
 * the point-system rules per sport and format. openMore() selects dashboard tab 4 and waits for
 * the list, and clickRow() finds a row by its title. The other screens are either followed from a
 * click or launched directly with extras. Web content is checked through the shadow WebView's last
 * loaded data: the page HTML after a style block holding the backend's CSS. Removing CSS or data
 * from backend.state before launching sets up the fallback cases.
 */
package app.more.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.AppTest
import app.base.TitledFragmentAdapter
import app.contest.detail.PointSystemFragment
import app.contest.detail.PointSystemFragment2
import app.dashboard.home.HomeContainerFrag
import com.abilitygames.elevenwicktes.R
import backend.more
import com.google.android.material.tabs.TabLayout
import com.mellaria.helper.custom.CustomWebView
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.dashboard.more.MoreWebViewAct
import com.mellaria.main.dashboard.more.OfferAct
import com.mellaria.main.dashboard.more.PointSystemAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

// tall enough to lay out every row
@Config(qualifiers = "w360dp-h2000dp")
class MoreTest : AppTest() {

    /** The dashboard's More tab, once its list has loaded. */
    private fun openMore(): MoreFragment {
        val home = launch(HomeAct::class.java)
        // getTabAt(4) only exists once more than four tabs are built.
        waitFor("dashboard tabs") { (home.findViewById<TabLayout>(R.id.tab_layout_home)?.tabCount ?: 0) > 4 }
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(4)!!.select()
        val more = home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().first().tabItems[4].first as MoreFragment
        // Waiting for more than two rows as well as a hidden shimmer makes sure the list is filled
        // beyond a partial state before titles are compared.
        waitFor("more list") { more.view?.findViewById<View>(R.id.shimmer_more_list)?.visibility == View.GONE && rowTitles(more).size > 2 }
        return more
    }

    private fun rows(more: MoreFragment) = more.requireView().findViewById<RecyclerView>(R.id.rv_more_option)

    /**
     * Only laid-out children are read; the tall screen qualifier makes them all the items.
     */
    private fun rowTitles(rv: RecyclerView): List<String> =
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_option_title).text.toString() }

    private fun rowTitles(more: MoreFragment) = rowTitles(rows(more))

    /**
     * Throws NoSuchElementException, failing the test, if no laid-out row has the title; the click
     * goes to the row's expandable container.
     */
    private fun clickRow(more: MoreFragment, title: String) {
        val rv = rows(more)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_option_title).text.toString() == title }
            .findViewById<View>(R.id.ll_main_expandable).performClick()
    }

    private fun web(act: MoreWebViewAct): CustomWebView = act.findViewById(R.id.webview)

    /**
     * extras runs with the intent as its receiver, so callers add the keys the activity reads.
     */
    private fun openPage(extras: Intent.() -> Unit): MoreWebViewAct =
        launch(MoreWebViewAct::class.java, Intent(context, MoreWebViewAct::class.java).apply(extras))

    @Test
    fun moreListsBuiltInAndServerPagesAndTheVersionAndAPageOpensWithItsCss() {
        loginAs()
        val more = openMore()
        assertEquals(listOf("Point System", "Offers", "About Us", "How to Play", "Legal", "Gift cards"), rowTitles(more))
        assertEquals("Version 2.29", more.requireView().findViewById<TextView>(R.id.tv_version_name).text.toString())
        // a category expands into its pages
        clickRow(more, "Legal")
        // Legal is the row at position 4, and once expanded its nested list holds two pages.
        waitFor("legal pages") { rows(more).getChildAt(4).findViewById<RecyclerView>(R.id.rv_sub_option).childCount == 2 }
        assertEquals(listOf("Terms and Conditions", "Privacy Policy"), rowTitles(rows(more).getChildAt(4).findViewById(R.id.rv_sub_option)))
        clickRow(more, "About Us")
        val page = follow(more.requireActivity(), MoreWebViewAct::class.java)
        assertEquals("About Us", page.findViewById<TextView>(R.id.txt_title).text.toString())
        // Server pages are loaded as data with a base URL, not as a URL.
        waitFor("page") { shadowOf(web(page)).lastLoadDataWithBaseURL != null }
        assertEquals("<style> body { font-family: sans-serif; color: #222; } </style> <h1>About us</h1><p>A fantasy sports game.</p>",
            shadowOf(web(page)).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun pageByKeyLoadsTheSiteContentAndWithoutCssStillShowsIt() {
        backend.state.more.css.remove("common")
        // The page is launched directly with a title and a page key as extras, without going
        // through the More list.
        val page = openPage { putExtra("27", "Terms"); putExtra("35", "terms-and-conditions") }
        waitFor("page") { shadowOf(web(page)).lastLoadDataWithBaseURL != null }
        // With the common CSS removed, the style block is empty but the content still loads.
        assertEquals("<style>  </style> <h1>Terms</h1><p>Play fair.</p>", shadowOf(web(page)).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun pageByUrlLoadsTheUrl() {
        // Given a URL extra instead of a key, the page loads that URL directly rather than data.
        val page = openPage { putExtra("27", "Tips"); putExtra("61", "https://www.sports-app.example/fantasytips/7") }
        waitFor("url") { shadowOf(web(page)).lastLoadedUrl != null }
        assertEquals("https://www.sports-app.example/fantasytips/7", shadowOf(web(page)).lastLoadedUrl)
    }

    private fun offerList(act: OfferAct): OfferListFragment {
        // The list fragment is looked up again on each poll because it is attached after the
        // activity starts.
        waitFor("offer list") { act.supportFragmentManager.fragments.filterIsInstance<OfferListFragment>().firstOrNull()?.view
            ?.findViewById<View>(R.id.shimmer_offer_list)?.visibility == View.GONE }
        return act.supportFragmentManager.fragments.filterIsInstance<OfferListFragment>().first()
    }

    @Test
    fun offersListOpensAnOffersDescriptionWithItsDetails() {
        val more = openMore()
        clickRow(more, "Offers")
        val act = follow(more.requireActivity(), OfferAct::class.java)
        val list = offerList(act)
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_offer_list)
        // itemCount is checked straight away, and childCount is waited for separately before rows
        // are read.
        assertEquals(2, rv.adapter!!.itemCount)
        waitFor("offer rows") { rv.childCount == 2 }
        assertEquals("Refer and Earn", rv.getChildAt(1).findViewById<TextView>(R.id.tv_offer_title).text.toString())
        // Clicking the first offer opens its description fragment within the same activity.
        rv.getChildAt(0).findViewById<View>(R.id.cv_main).performClick()
        waitFor("offer description") { act.supportFragmentManager.fragments.any { it is OfferDescriptionFragment && it.view != null } }
        val description = act.supportFragmentManager.fragments.filterIsInstance<OfferDescriptionFragment>().first().requireView()
        assertEquals("Welcome Bonus", description.findViewById<TextView>(R.id.txt_title).text.toString())
        assertEquals("100% bonus on your first deposit", description.findViewById<TextView>(R.id.tv_offer_description).text.toString())
        val details = description.findViewById<CustomWebView>(R.id.webview)
        waitFor("details") { shadowOf(details).lastLoadDataWithBaseURL != null }
        // Only the end is compared because the offer's CSS in the prefix is not under test here.
        assertTrue(shadowOf(details).lastLoadDataWithBaseURL.data.endsWith("</style> <ul><li>Deposit at least ₹100.</li></ul>"))
        assertEquals(View.VISIBLE, details.visibility)
    }

    @Test
    fun noOffersShowsNoData() {
        // With no offers, the list must hide itself and show the no-data view.
        backend.state.more.offers.clear()
        val list = offerList(launch(OfferAct::class.java))
        assertEquals(View.VISIBLE, list.requireView().findViewById<View>(R.id.frg_no_data).visibility)
        assertEquals(View.GONE, list.requireView().findViewById<View>(R.id.rv_offer_list).visibility)
    }

    private fun pages(pager: ViewPager) = (pager.adapter as TitledFragmentAdapter).mFragmentList

    /**
     * Tabs with a custom view keep their title in tab_text; otherwise the tab's own text is used.
     */
    private fun tabTitles(tabs: TabLayout) = (0 until tabs.tabCount).map {
        tabs.getTabAt(it)!!.let { t -> t.customView?.findViewById<TextView>(R.id.tab_text)?.text ?: t.text }.toString()
    }

    /** Waits until [page] has its rules (or its no-data view) and returns its list. */
    private fun loaded(page: PointSystemFragment2): RecyclerView {
        // The shimmer hides both when rules arrive and when there are none, so callers check
        // itemCount or the no-data view.
        waitFor("point rules") { page.view?.findViewById<View>(R.id.shimmer_point_system)?.visibility == View.GONE }
        return page.requireView().findViewById(R.id.rv_point_system)
    }

    /**
     * Works by adapter position, so the holder must already be bound; an unbound position gives
     * null and fails on !!.
     */
    private fun rowTexts(rv: RecyclerView, position: Int): Pair<String, String> = rv.findViewHolderForAdapterPosition(position)!!.itemView
        .let { it.findViewById<TextView>(R.id.tv_attr_name).text.toString() to it.findViewById<TextView>(R.id.tv_point).text.toString() }

    /** The adapter positions that start a section: the decoration leaves room above them for a header. */
    private fun headerRows(rv: RecyclerView): List<Int> = (0 until rv.childCount).map { rv.getChildAt(it) }
        .filter { rv.layoutManager!!.getTopDecorationHeight(it) > 0 }.map { rv.getChildAdapterPosition(it) }

    @Test
    fun rulesPerSportAndFormatWithSectionHeaders() {
        val more = openMore()
        clickRow(more, "Point System")
        val act = follow(more.requireActivity(), PointSystemAct::class.java)
        val sports = act.findViewById<TabLayout>(R.id.tab_lt_games)
        // The sport tabs are built from loaded data, so their count has to be waited for.
        waitFor("sport tabs") { sports.tabCount == 3 }
        assertEquals(listOf("Cricket", "Football", "Kabaddi"), tabTitles(sports))
        val cricket = pages(act.findViewById(R.id.vp_match_list))[0] as PointSystemFragment
        waitFor("formats") { cricket.view?.findViewById<TabLayout>(R.id.tabLayout)?.tabCount == 5 }
        val formats = cricket.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("One Day", "T10", "T20", "Test", "The Hundred"), tabTitles(formats))
        val oneDay = loaded(pages(cricket.requireView().findViewById(R.id.viewpager))[0] as PointSystemFragment2)
        // plain rules by name, then each ranged rule's rows under its own header
        assertEquals(9, oneDay.adapter!!.itemCount)
        assertEquals("Boundary Bonus" to "1", rowTexts(oneDay, 0))
        // Position 5 is the first row of the first ranged rule, labelled with its range and
        // carrying signed points.
        assertEquals("170 - above" to "+6", rowTexts(oneDay, 5))
        assertEquals(listOf(0, 5, 7), headerRows(oneDay))
        formats.getTabAt(1)!!.select()
        // Format tab 1 has its own page, where the same rule is worth a different number of
        // points.
        val t10 = loaded(pages(cricket.requireView().findViewById(R.id.viewpager))[1] as PointSystemFragment2)
        assertEquals("Boundary Bonus" to "2", rowTexts(t10, 0))
        sports.getTabAt(1)!!.select()
        // The football page is cast straight to the rules list, so football has no format tabs.
        val football = loaded(pages(act.findViewById(R.id.vp_match_list))[1] as PointSystemFragment2)
        // The plain rules come in name order, Assist then Goal then Yellow Card, ahead of the
        // ranged 10 - 20 row.
        assertEquals(listOf("Assist" to "20", "Goal" to "40", "Yellow Card" to "-4", "10 - 20" to "+2"), (0..3).map { rowTexts(football, it) })
    }

    @Test
    fun aFormatWithoutRulesShowsNoData() {
        // Removing the Kabaddi rules leaves its page with nothing to list.
        backend.state.more.points.remove("Kabaddi" to "kabaddi")
        val act = launch(PointSystemAct::class.java)
        val sports = act.findViewById<TabLayout>(R.id.tab_lt_games)
        waitFor("sport tabs") { sports.tabCount == 3 }
        sports.getTabAt(2)!!.select()
        // Like football, Kabaddi's page is a rules list with no format tabs.
        val kabaddi = pages(act.findViewById(R.id.vp_match_list))[2] as PointSystemFragment2
        assertEquals(0, loaded(kabaddi).adapter!!.itemCount)
        assertEquals(View.VISIBLE, kabaddi.requireView().findViewById<View>(R.id.frg_no_data).visibility)
    }
}
