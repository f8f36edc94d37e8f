/*
 * Checks the line-ups sheet reached from the home dashboard, using a logged-in user whose team for
 * match 1 is built first. The test marks match 1's line-ups as out, opens the first sport page of
 * the home tab, and taps the visible line-ups label on the first match row. It then waits for the
 * sheet and compares what it lists against the backend's announced players and the user's picks.
 * Finally it rebuilds the activity and expects the sheet to close.
 */
package app.contest.detail

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.AppTest
import app.base.TitledFragmentAdapter
import app.dashboard.home.HomeContainerFrag
import app.game.ViewIds
import backend.makeTeam
import backend.team
import com.google.gson.Gson
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.main.dashboard.HomeAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LineupAnnouncementTest : AppTest() {

    @Test
    fun theLineupsLabelOfAMatchShowsBothPlayingElevensWithTheUsersPicksMarked() {
        val user = loginAs()
        // Setting lineups_out to "1" is what makes the first match row carry a line-ups label to
        // tap.
        backend.state.match(1)!!.addProperty("lineups_out", "1")
        // The user's picks are the player ids of the team that makeTeam builds for match 1.
        val picked = backend.makeTeam(user, 1)["player_ids"].asJsonArray.map { it.asLong }
        // Only players whose show field is "1" count as announced, so these are the names the
        // sheet must list.
        val announced = backend.state.team.players("1").filter { it["show"].asString == "1" }
        // Names go through the same model the app uses, so the expected short names match the
        // screen's text; sorting makes the comparison ignore row order.
        fun names(players: List<com.google.gson.JsonObject>) =
            players.map { Gson().fromJson(it, MyTeamPlayerModel::class.java).getPlayerShortName() }.sorted()
        val home = launch(HomeAct::class.java)
        waitFor("dashboard") { home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().firstOrNull()?.view != null }
        // The first tab item of the home container is taken as the home screen holding the sport
        // pager.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().first().tabItems[0].first as HomeFragment
        waitFor("sport tabs") { tab.view?.findViewById<ViewPager>(ViewIds.vp_home_match_list)?.adapter != null }
        // Page 0 of the pager is taken as the cricket match list.
        val cricket = (tab.requireView().findViewById<ViewPager>(ViewIds.vp_home_match_list).adapter as TitledFragmentAdapter)
            .mFragmentList[0] as MatchListFragment
        // Loading is over once the shimmer placeholder is gone.
        waitFor("matches") { cricket.view?.findViewById<View>(ViewIds.shimmer_match_list)?.visibility == View.GONE }
        // With no real window, measuring and laying out by hand is what makes the RecyclerView
        // bind its rows, so the first row has a view holder.
        val rows = cricket.requireView().findViewById<RecyclerView>(ViewIds.rv_match_list).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // single fails unless exactly one of the two label variants is visible.
        listOf(ViewIds.tv_lineups_out, ViewIds.tv_lineups_out_centered).map { row.findViewById<View>(it) }
            .single { it.visibility == View.VISIBLE }.performClick()

        lateinit var dialog: LineupAnnouncementDialog
        // The wait also captures the dialog, and it passes only once all 11 rows and the user's
        // selected ids have loaded.
        waitFor("line-ups") {
            cricket.childFragmentManager.fragments.filterIsInstance<LineupAnnouncementDialog>().firstOrNull()?.also { dialog = it }
                ?.view?.findViewById<RecyclerView>(ViewIds.rv_players)?.adapter?.itemCount == 11 && dialog.selectedPlayerIds.isNotEmpty()
        }
        // The 6000-pixel height leaves room for all 11 rows to bind.
        val players = dialog.requireView().findViewById<RecyclerView>(ViewIds.rv_players).apply { measure(0, 0); layout(0, 0, 1080, 6000) }
        // each row pairs a player of the first side with one of the second
        val lineRows = (0 until 11).map { players.findViewHolderForAdapterPosition(it)!!.itemView }
        lineRows.forEach { row ->
            assertTrue(row.findViewById<TextView>(ViewIds.tv_player_1_name).text.endsWith("Ind"))
            assertTrue(row.findViewById<TextView>(ViewIds.tv_player_2_name).text.endsWith("Aus"))
        }
        // every announced player shows, and the dot marks just those that the user's team holds
        val cells = lineRows.flatMap { row ->
            listOf(ViewIds.tv_player_1_name to ViewIds.player_1_view, ViewIds.tv_player_2_name to ViewIds.player_2_view)
                .map { (name, marker) -> row.findViewById<TextView>(name) to row.findViewById<View>(marker) }
        }
        // isShown leaves out hidden cells, so the shown names must equal the announced ones
        // exactly.
        assertEquals(names(announced), cells.filter { it.first.isShown }.map { it.first.text.toString() }.sorted())
        val mine = announced.filter { it["player_id"].asLong in picked }
        // Having some but not all announced players picked makes the marker check below able to
        // fail.
        assertTrue(mine.isNotEmpty() && mine.size < announced.size)
        assertEquals(names(mine), cells.filter { it.second.isShown }.map { it.first.text.toString() }.sorted())
        assertEquals("IND", dialog.requireView().findViewById<TextView>(ViewIds.tv_team1_name).text.toString())
        // an open sheet that the system builds anew has lost its match, so it closes
        val rebuilt = recreate(home)
        // The sheet can sit in a child fragment manager, so the search walks every nested manager.
        fun sheets(fs: List<Fragment>): List<Fragment> =
            fs.filterIsInstance<LineupAnnouncementDialog>() + fs.flatMap { sheets(it.childFragmentManager.fragments) }
        waitFor("sheet closed") { sheets(rebuilt.supportFragmentManager.fragments).isEmpty() }
    }
}
