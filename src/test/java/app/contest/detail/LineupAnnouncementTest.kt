package app.contest.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.AppTest
import app.base.TitledFragmentAdapter
import app.dashboard.home.HomeContainerFrag
import app.game.ViewIds
import com.mellaria.main.dashboard.HomeAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LineupAnnouncementTest : AppTest() {

    @Test
    fun theLineupsLabelOfAMatchShowsBothPlayingElevens() {
        loginAs()
        backend.state.match(1)!!.addProperty("lineups_out", "1")
        val home = launch(HomeAct::class.java)
        waitFor("dashboard") { home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().firstOrNull()?.view != null }
        val tab = home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().first().tabItems[0].first as HomeFragment
        waitFor("sport tabs") { tab.view?.findViewById<ViewPager>(ViewIds.vp_home_match_list)?.adapter != null }
        val cricket = (tab.requireView().findViewById<ViewPager>(ViewIds.vp_home_match_list).adapter as TitledFragmentAdapter)
            .mFragmentList[0] as MatchListFragment
        waitFor("matches") { cricket.view?.findViewById<View>(ViewIds.shimmer_match_list)?.visibility == View.GONE }
        val rows = cricket.requireView().findViewById<RecyclerView>(ViewIds.rv_match_list).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        listOf(ViewIds.tv_lineups_out, ViewIds.tv_lineups_out_centered).map { row.findViewById<View>(it) }
            .single { it.visibility == View.VISIBLE }.performClick()

        lateinit var dialog: LineupAnnouncementDialog
        waitFor("line-ups") {
            cricket.childFragmentManager.fragments.filterIsInstance<LineupAnnouncementDialog>().firstOrNull()?.also { dialog = it }
                ?.view?.findViewById<RecyclerView>(ViewIds.rv_players)?.adapter?.itemCount == 11
        }
        val players = dialog.requireView().findViewById<RecyclerView>(ViewIds.rv_players).apply { measure(0, 0); layout(0, 0, 1080, 6000) }
        // each row pairs a player of the first side with one of the second
        (0 until 11).map { players.findViewHolderForAdapterPosition(it)!!.itemView }.forEach { row ->
            assertTrue(row.findViewById<TextView>(ViewIds.tv_player_1_name).text.endsWith("Ind"))
            assertTrue(row.findViewById<TextView>(ViewIds.tv_player_2_name).text.endsWith("Aus"))
        }
        assertEquals("IND", dialog.requireView().findViewById<TextView>(ViewIds.tv_team1_name).text.toString())
    }
}
