/*
 * Drives the match screen's contest detail through the UI and checks what it shows against the
 * backend state each test seeds. It covers the prize pool and breakup, the leaderboard's order,
 * ranks and paging, switching a joined team, and the live player stats. Each test logs in, opens a
 * match (upcoming or live), taps a contest row, selects a detail tab, then reads rows from the
 * fragment that tab shows. Loading is asynchronous, so every read of a list first waits for its
 * expected row count, and a count that never arrives fails the test in waitFor.
 */
package app.contest.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contest.MatchScreenTest
import app.contest.create.ContestCallback
import app.contest.create.MyContestsFragment
import app.contest.create.PlayerStatsFragment
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import backend.team

/**
 * Fixes the screen at 360 by 640 dp at xhdpi, so layout-dependent results are the same in every
 * run.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ContestDetailTest : MatchScreenTest() {

    /** Opens the detail of the first contest listed on the match's first page, on tab [tab]. */
    private fun openDetail(act: MatchDetailAct, list: RecyclerView, tab: Int): ContestDetailFragment {
        // The contest list must have bound rows before the tap; the contest opened is whichever
        // one the list puts first.
        waitFor("contests") { list.count() > 0 }
        list.row(0).performClick()
        val detail = fragment<ContestDetailFragment>(act)
        // An index the TabLayout lacks gives null from getTabAt, and the !! fails the test here.
        detail.requireView().findViewById<TabLayout>(ViewIds.tab_contest).getTabAt(tab)!!.select()
        return detail
    }

    /**
     * Returns the leaderboard list once it holds exactly [rows] rows; a list that overshoots or
     * never reaches that count keeps the wait going until it fails.
     */
    private fun leaderboard(act: MatchDetailAct, rows: Int): RecyclerView {
        val board = fragment<LeaderboardFragment>(act).requireView().findViewById<RecyclerView>(ViewIds.rv_leaderboard)
        waitFor("$rows leaderboard rows") { board.count() == rows }
        return board
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun showsThePrizeBreakupAndTheJoinedTeams() {
        loginAs()
        val act = openMatch()
        val detail = openDetail(act, fragment<ContestCallback>(act).requireView().findViewById(ViewIds.rv_contests), 0)
        assertEquals("₹ 3,800", text(detail.requireView(), ViewIds.tv_prize_pool))
        assertEquals("60 spots left", text(detail.requireView(), ViewIds.tv_remaining_team_count))
        val prizes = fragment<PrizeBreakupFragment>(act).requireView().findViewById<RecyclerView>(ViewIds.rv_prize_breakup)
        // The breakup adds up to the pool shown above: 1 × 1,000 + 9 × 200 + 20 × 50 = 3,800.
        assertEquals(listOf("1st" to "₹ 1,000", "2nd - 10th" to "₹ 200", "11th - 30th" to "₹ 50"), (0 until prizes.count()).map {
            text(prizes.row(it), ViewIds.tv_winner_ranks) to text(prizes.row(it), ViewIds.tv_winning_amount)
        })
        detail.requireView().findViewById<TabLayout>(ViewIds.tab_contest).getTabAt(1)!!.select()
        // Tab 1 is the leaderboard, with 40 rows here since this test enters none of the user's
        // teams.
        leaderboard(act, 40)
    }

    @Test
    fun liveLeaderboardRanksTheTeamsByPointsWithOwnTeamsOnTop() {
        val user = loginAs()
        val mega = contest(3, "Mega Contest")
        // Each team that teams(user, 3, 2) returns is entered into the contest, named T1, T2 in
        // that order.
        teams(user, 3, 2).forEachIndexed { i, id -> backend.state.contests.enter(mega, user, id, "T${i + 1}") }
        val act = openLive()
        openDetail(act, fragment<MyContestsFragment>(act).requireView().findViewById(ViewIds.rv_my_contests), 1)
        // 42 rows: the user's two teams on top leave 40 rows of other teams.
        val board = leaderboard(act, 42)
        // Sorted before comparing, because the order between the user's own two rows is not
        // checked.
        assertEquals(listOf("player1 (T1)", "player1 (T2)"), (0..1).map { text(board.row(it), ViewIds.tv_team_name) }.sorted())
        // A selected ll_main marks a row as one of the user's own.
        assertTrue((0..1).all { board.row(it).findViewById<View>(ViewIds.ll_main).isSelected })
        // the others follow by points, best first, each ranked by how many teams scored more
        val ranked = (0 until board.count()).map { board.row(it).let { r ->
            text(r, ViewIds.tv_points).toDouble() to text(r, ViewIds.tv_rank).removePrefix("#").toInt() } }
        // The user's two rows are dropped here because they sit on top regardless of their points.
        val others = ranked.drop(2)
        assertEquals(others.sortedByDescending { it.first }, others)
        // Ties share a rank and the next rank skips: points 80, 80, 75 must read 1, 1, 3, since
        // two teams beat 75. The own rows are checked too, so their ranks count every team on the
        // board.
        ranked.forEach { (points, rank) -> assertEquals(1 + ranked.count { it.first > points }, rank) }
    }

    @Test
    fun leaderboardPagesThroughAHundredTeamsAtATime() {
        val user = loginAs()
        backend.state.contests.enter(contest(1, "Practice Contest"), user, teams(user, 1, 1)[0], "T1")
        val act = openMatch()
        val list = fragment<ContestCallback>(act).requireView().findViewById<RecyclerView>(ViewIds.rv_contests)
        // Four contests once loaded; row 3 is the one whose leaderboard then holds the practice
        // entry made above.
        waitFor("contests") { list.count() == 4 }
        list.row(3).performClick()
        fragment<ContestDetailFragment>(act).requireView().findViewById<TabLayout>(ViewIds.tab_contest).getTabAt(1)!!.select()
        // the own team, then the first hundred of the others
        val board = leaderboard(act, 101)
        assertEquals("player1 (T1)", text(board.row(0), ViewIds.tv_team_name))
        // Binding row 100, the last of the first hundred, is expected to fetch the next page; the
        // count then grows by 20 to 121.
        board.row(100)
        waitFor("next page") { board.count() == 121 }
    }

    @Test
    fun switchesAJoinedTeamForAnother() {
        val user = loginAs()
        val (first, second) = teams(user, 1, 2)
        val mega = contest(1, "Mega Contest")
        backend.state.contests.enter(mega, user, first, "T1")
        val act = openMatch()
        openDetail(act, fragment<ContestCallback>(act).requireView().findViewById(ViewIds.rv_contests), 1)
        val board = leaderboard(act, 41)
        assertEquals("player1 (T1)", text(board.row(0), ViewIds.tv_team_name))
        // The sheet's row 0 is picked, and the wait below requires it to be the second team.
        board.row(0).findViewById<View>(ViewIds.tv_switch_team).performClick()
        val sheet = fragment<TeamPickerSheet>(act)
        val teams = sheet.requireView().findViewById<RecyclerView>(ViewIds.item_list)
        teams.row(0).findViewById<View>(ViewIds.ll_main).performClick()
        sheet.requireView().findViewById<View>(ViewIds.btn_join).performClick()
        // The === check requires the entry to belong to this very user object.
        waitFor("switched") { mega.entries.any { it.user === user && it.teamId == second } }
        // After the switch the board reloads to the same 41 rows, with the new team's name on the
        // own row.
        waitFor("reloaded") { board.count() == 41 && text(board.row(0), ViewIds.tv_team_name) == "player1 (T2)" }
    }

    @Test
    fun playerStatsOfALiveContestSortByPoints() {
        val user = loginAs()
        val mega = contest(3, "Mega Contest")
        backend.state.contests.enter(mega, user, teams(user, 3, 1)[0], "T1")
        val act = openLive()
        openDetail(act, fragment<MyContestsFragment>(act).requireView().findViewById(ViewIds.rv_my_contests), 2)
        val stats = fragment<PlayerStatsFragment>(act)
        val list = stats.requireView().findViewById<RecyclerView>(R.id.rv_player_stats)
        // One row per player of match 3.
        waitFor("players") { list.count() == backend.state.team.players("3").size }
        fun points() = (0 until list.count()).map { text(list.row(it), ViewIds.tv_player_points).toDouble() }
        // Descending by points at first; each tap of the sort button flips the order, ascending
        // and then descending again.
        assertEquals(points().sortedDescending(), points())
        stats.requireView().findViewById<View>(R.id.btn_point_sorting).performClick()
        assertEquals(points().sorted(), points())
        stats.requireView().findViewById<View>(R.id.btn_point_sorting).performClick()
        assertEquals(points().sortedDescending(), points())
    }
}
