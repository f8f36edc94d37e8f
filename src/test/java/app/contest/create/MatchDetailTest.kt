/*
 * Robolectric tests of the match detail screen for upcoming, live and completed matches, each
 * opened with openMatch and the list mode a match row would pass. Contest rows are reached through
 * contestList and row, and their entry fees are read from the join buttons. The join tests seed
 * the user's balance and teams first, then drive the team picker and check the balance and entry
 * counts the backend holds afterwards. The tab tests pick a page by its index in the match
 * fragment's TabLayout and then look up that page's fragment once it has a view.
 */
package app.contest.create

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.contest.MatchScreenTest
import app.contest.detail.ContestDetailFragment
import app.contest.detail.FilterDialogFragment
import app.contest.detail.TeamPickerFragment
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import com.mellaria.main.dashboard.home.activity.CreateTeamsAct
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct
import com.mellaria.main.dashboard.matchdetails.activity.TeamPreviewAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * Fixes the configuration Robolectric simulates to a 360 by 640 dp xhdpi screen for every test
 * here.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MatchDetailTest : MatchScreenTest() {

    /**
     * The default of 4 rows is the number of contests seeded for match 1, as the fee lists below
     * show. Waiting for the full count keeps a test from reading a half-filled list.
     */
    private fun contestList(act: MatchDetailAct, rows: Int = 4): RecyclerView {
        // ContestCallback is looked up as the contest page's fragment.
        val list = fragment<ContestCallback>(act).requireView().findViewById<RecyclerView>(ViewIds.rv_contests)
        waitFor("$rows contests") { list.count() == rows }
        return list
    }

    /** The entry fees the rows show, top to bottom. */
    private fun fees(list: RecyclerView) = (0 until list.count()).map { list.row(it).findViewById<TextView>(ViewIds.btn_join_leagues).text.toString() }

    /** Taps join on row [row] and waits for the team picker. */
    private fun openPicker(act: MatchDetailAct, row: Int): TeamPickerFragment {
        // The fragment type is inferred from the return type, so this waits for a
        // TeamPickerFragment.
        contestList(act).row(row).findViewById<View>(ViewIds.btn_join_leagues).performClick()
        return fragment(act)
    }

    /**
     * Upcoming matches have Contests at index 0, My Contests at 1 and My Teams at 2.
     */
    private fun selectTab(act: MatchDetailAct, index: Int) =
        matchFrag(act).requireView().findViewById<TabLayout>(ViewIds.tab_match_category).getTabAt(index)!!.select()

    @Test
    fun showsTheHeaderCountdownTabsAndContests() {
        loginAs()
        val act = openMatch()
        assertEquals("IND vs AUS", act.findViewById<TextView>(ViewIds.txt_title).text.toString())
        val tabs = matchFrag(act).requireView().findViewById<TabLayout>(ViewIds.tab_match_category)
        assertEquals(listOf("Contests", "My Contests", "My Teams"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Seeded order, unsorted: 49, 25, 100, then the free contest.
        assertEquals(listOf("₹ 49", "₹ 25", "₹ 100", "₹ 0"), fees(contestList(act)))
        // the countdown to the match's close replaces the status
        val sub = act.findViewById<TextView>(ViewIds.txt_sub_title)
        // Matches any text with hours and minutes, for example "3h 20m", so the test does not
        // depend on the clock.
        waitFor("countdown") { sub.text.contains(Regex("\\d+h \\d+m")) }
        // Pull to refresh stays off for an upcoming match; the live test below expects it on.
        assertFalse(act.findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_detail).isEnabled)
    }

    @Test
    fun liveMatchShowsItsStatsAndScorecardTabsAndPullsToRefresh() {
        loginAs()
        // Mode 2 is the live list, and match 3 is the seeded live match.
        val act = openMatch(3, mode = 2)
        val tabs = matchFrag(act).requireView().findViewById<TabLayout>(ViewIds.tab_match_category)
        // the scorecard's tab comes with the match's info
        waitFor("scorecard tab") { tabs.tabCount == 4 }
        assertEquals(listOf("My Contests", "My Teams", "Player Stats", "SCORECARD"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(View.VISIBLE, act.findViewById<View>(ViewIds.iv_live).visibility)
        // the score so far; the side that hasn't batted says so
        assertEquals("156/4 (18.2)", act.findViewById<TextView>(ViewIds.tv_team_1_score).text.toString())
        // The second side's score is asserted through its hint, not its text.
        assertEquals("Yet to bat", act.findViewById<TextView>(ViewIds.tv_team_2_score).hint.toString())
        val swipe = act.findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_detail)
        // Waits for the first scores fetch, so the count below starts from a call that already
        // happened.
        waitFor("scores") { backend.calls.contains("GET /match-scores/3") }
        waitFor("refresh enabled at rest") { swipe.isEnabled }
        // Counting calls before the refresh shows that onRefresh sends a new request instead of
        // reusing the earlier reply.
        val before = backend.calls.count { it == "GET /match-scores/3" }
        act.onRefresh()
        waitFor("scores again") { backend.calls.count { it == "GET /match-scores/3" } > before }
        // Index 3 is the scorecard tab; it loads match 3's scoreboard page in a WebView.
        tabs.getTabAt(3)!!.select()
        val web = fragment<WebViewFragment>(act).requireView().findViewById<android.webkit.WebView>(ViewIds.webview)
        waitFor("scorecard page") { shadowOf(web).lastLoadedUrl == "https://fantasy.example/game/scoreboard/cricket/m3" }
    }

    @Test
    fun completedMatchShowsTheScoresAndTheResult() {
        loginAs()
        // Mode 3 opens match 4 as a finished match.
        val act = openMatch(4, mode = 3)
        // Waiting on the result line means the match's info has arrived before the four score
        // fields are read.
        waitFor("result") { act.findViewById<TextView>(ViewIds.tv_match_result).text == "BAN won by 4 runs" }
        assertEquals(listOf("BAN", "172/6 (20)", "SL", "168/9 (20)"), listOf(ViewIds.tv_team_1_name, ViewIds.tv_team_1_score,
            ViewIds.tv_team_2_name, ViewIds.tv_team_2_score).map { act.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun tooltipsExplainTheLineupsAndTheContestCategories() {
        loginAs()
        // The flag is set on the stored match JSON before opening, so the screen shows the lineups
        // chip.
        backend.state.match(1)!!.addProperty("lineups_out", "1")
        val act = openMatch()
        val chip = act.findViewById<com.google.android.material.chip.Chip>(ViewIds.btn_lineups_out)
        assertEquals(View.VISIBLE, chip.visibility)
        // The tooltip is opened from the chip's close icon, not from the chip itself.
        chip.performCloseIconClick()
        waitFor("lineups tooltip") { act.toolTip?.isShowing == true }
        val page = fragment<ContestCallback>(act)
        // Called only to wait for the rows, so the info icon is tapped on a page that has loaded.
        contestList(act)
        page.requireView().findViewById<View>(R.id.iv_league_info).performClick()
        waitFor("categories tooltip") { page.tooltip?.isShowing == true }
    }

    @Test
    fun sortsContestsAndFiltersThemByCategory() {
        loginAs()
        val act = openMatch()
        val page = fragment<ContestCallback>(act)
        val list = contestList(act)
        // The first tap sorts by entry fee ascending (0, 25, 49, 100) and the second reverses it.
        page.requireView().findViewById<View>(R.id.sort_entry).performClick()
        assertEquals(listOf("₹ 0", "₹ 25", "₹ 49", "₹ 100"), fees(list))
        page.requireView().findViewById<View>(R.id.sort_entry).performClick()
        assertEquals(listOf("₹ 100", "₹ 49", "₹ 25", "₹ 0"), fees(list))

        page.requireView().findViewById<View>(R.id.btn_filter).performClick()
        val filter = fragment<FilterDialogFragment>(act)
        val chips = filter.requireView().findViewById<RecyclerView>(ViewIds.rv_filter)
        // One chip per contest category, in this order.
        assertEquals(listOf("Mega", "Head to Head", "Winner Takes All", "Practice"),
            (0 until chips.count()).map { chips.row(it).findViewById<TextView>(ViewIds.tv_filter).text.toString() })
        // Chips 0 and 3 pick Mega and Practice. Only those two rows remain, at 49 and 0, and the
        // dot marks an active filter.
        chips.row(0).findViewById<View>(ViewIds.tv_filter).performClick()
        chips.row(3).findViewById<View>(ViewIds.tv_filter).performClick()
        filter.requireView().findViewById<View>(ViewIds.btn_apply).performClick()
        waitFor("filtered") { list.count() == 2 }
        assertEquals(listOf("₹ 49", "₹ 0"), fees(list))
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(ViewIds.filter_dot).visibility)

        page.requireView().findViewById<View>(R.id.btn_filter).performClick()
        // Clear all drops both chips, so all four rows return and the dot hides again.
        fragment<FilterDialogFragment>(act).requireView().findViewById<View>(ViewIds.btn_clear_all).performClick()
        waitFor("all again") { list.count() == 4 }
        assertEquals(View.GONE, page.requireView().findViewById<View>(ViewIds.filter_dot).visibility)
    }

    @Test
    fun joinsAContestWithTwoTeamsAndPaysForBoth() {
        val user = loginAs()
        // A fee of 49 per team, for two teams, costs 98, which leaves 102 from 200.
        user.balance = 200.0
        teams(user, 1, 2)
        val act = openMatch()
        val picker = openPicker(act, 0)
        // Select all picks both of the user's teams, so the button prices both.
        picker.requireView().findViewById<View>(ViewIds.rb_select_all).performClick()
        assertEquals("Join & pay ₹ 98.0", picker.requireView().findViewById<TextView>(ViewIds.btn_join).text.toString())
        picker.requireView().findViewById<View>(ViewIds.btn_join).performClick()
        waitFor("joined") { shows(act, "Contest joined successfully") }
        assertEquals(102.0, user.balance, 0.001)
        // Mega Contest starts with 40 seeded entries; two teams make 42.
        assertEquals(42, contest(1, "Mega Contest").entries.size)
        // The row reloads its joined count from the backend after the join.
        waitFor("row updated") { contestList(act).row(0).findViewById<TextView>(ViewIds.tv_total_team_count).text == "42/100 joined" }
    }

    @Test
    fun lowBalanceRefusesTheJoinAndSaysWhatIsMissing() {
        val user = loginAs()
        // With one team at 49 and a balance of 30, the message asks for the missing 19. The
        // balance and the 40 entries stay as they were.
        user.balance = 30.0
        teams(user, 1, 1)
        val act = openMatch()
        val picker = openPicker(act, 0)
        // Tapping a team's row in the picker selects it.
        picker.requireView().findViewById<RecyclerView>(ViewIds.item_list).row(0).findViewById<View>(ViewIds.ll_main).performClick()
        picker.requireView().findViewById<View>(ViewIds.btn_join).performClick()
        waitFor("refused") { shows(act, "Low balance: add ₹ 19 to join") }
        assertEquals(30.0, user.balance, 0.001)
        assertEquals(40, contest(1, "Mega Contest").entries.size)
    }

    @Test
    fun aContestFilledMeanwhileRefusesTheJoinAndReloads() {
        val user = loginAs()
        user.balance = 100.0
        teams(user, 1, 1)
        val act = openMatch()
        // Row 1 is Head to Head. It is filled to 2/2 after the picker opens, so the picker still
        // believes there is room.
        val picker = openPicker(act, 1)
        with(backend.state.contests) { contest(1, "Head to Head").seed(2) }
        picker.requireView().findViewById<RecyclerView>(ViewIds.item_list).row(0).findViewById<View>(ViewIds.ll_main).performClick()
        picker.requireView().findViewById<View>(ViewIds.btn_join).performClick()
        waitFor("refused") { shows(act, "This contest is full") }
        assertEquals(100.0, user.balance, 0.001)
        waitFor("reloaded") { contestList(act).row(1).findViewById<TextView>(ViewIds.tv_total_team_count).text == "2/2 joined" }
        // A full contest's join button is disabled after the reload.
        assertFalse(contestList(act).row(1).findViewById<View>(ViewIds.btn_join_leagues).isEnabled)
    }

    @Test
    fun withNoTeamYetJoiningOpensTeamCreation() {
        loginAs()
        val act = openMatch()
        // The user has no team for match 1, so join shows a message and starts team creation
        // instead of the picker.
        contestList(act).row(1).findViewById<View>(ViewIds.btn_join_leagues).performClick()
        waitFor("create a team first") { shows(act, "Create a team first to join this contest") }
        // nextStartedActivity takes the intent off Robolectric's queue of started activities.
        assertEquals(CreateTeamsAct::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        selectTab(act, 2)
        val page = fragment<MyTeamsFragment>(act).requireView()
        waitFor("no teams") { page.findViewById<TextView>(ViewIds.tv_description).text == "You haven't created a team yet" }
        // The empty page reuses btn_login for its create-team button.
        assertEquals("Create team", page.findViewById<TextView>(ViewIds.btn_login).text.toString())
    }

    @Test
    fun loggedOutTheJoinAndTheTeamsAskToLogIn() {
        // With no loginAs call, the user is logged out.
        val act = openMatch()
        contestList(act).row(0).findViewById<View>(ViewIds.btn_join_leagues).performClick()
        assertEquals(com.mellaria.main.dashboard.InnerLoginAct::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        selectTab(act, 2)
        val page = fragment<MyTeamsFragment>(act).requireView()
        waitFor("login prompt") { page.findViewById<View>(ViewIds.layout_do_login).visibility == View.VISIBLE }
        assertEquals("Login", page.findViewById<TextView>(ViewIds.btn_login).text.toString())
    }

    @Test
    fun myContestsListsTheJoinedOnesAndOpensTheirDetail() {
        val user = loginAs()
        // Destructures the two new team ids, each then entered in a different contest.
        val (a, b) = teams(user, 1, 2)
        backend.state.contests.enter(contest(1, "Mega Contest"), user, a, "T1")
        backend.state.contests.enter(contest(1, "Practice Contest"), user, b, "T2")
        val act = openMatch()
        selectTab(act, 1)
        val list = fragment<MyContestsFragment>(act).requireView().findViewById<RecyclerView>(ViewIds.rv_my_contests)
        waitFor("my contests") { list.count() == 2 }
        // Rows follow the order of the user's entries, so the free Practice contest is row 1.
        assertEquals("₹ 0", list.row(1).findViewById<TextView>(ViewIds.btn_join_leagues).text.toString())
        list.row(0).performClick()
        // Mega Contest has 100 spots, and 40 seeded entries plus the user's make 41, so 59 remain.
        assertEquals("59 spots left", fragment<ContestDetailFragment>(act).requireView()
            .findViewById<TextView>(ViewIds.tv_remaining_team_count).text.toString())
    }

    @Test
    fun myTeamsOpenPreviewEditCopyAndCreate() {
        val user = loginAs()
        val (first, second) = teams(user, 1, 2)
        val act = openMatch()
        selectTab(act, 2)
        val page = fragment<MyTeamsFragment>(act)
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_my_teams)
        waitFor("my teams") { list.count() == 2 }
        // Each call pops the next started intent, so each check below sees only the launch its own
        // tap caused.
        fun started() = shadowOf(act).nextStartedActivity

        list.row(1).findViewById<View>(ViewIds.root_view).performClick()
        started().let { assertEquals(TeamPreviewAct::class.java.name, it.component!!.className) }
        // The preview gets both teams in order, not just the tapped one.
        assertEquals(listOf(first, second), TeamPreviewAct.myTeams.map { it.userTeamId })

        list.row(1).findViewById<View>(ViewIds.iv_edit_team).performClick()
        started().let {
            assertEquals(CreateTeamsAct::class.java.name, it.component!!.className)
            // The edit launch carries the second team's id and the label T2 under the keys the
            // create screen reads.
            assertEquals(second.toString(), it.getStringExtra("26"))
            assertEquals("T2", it.getStringExtra("64"))
        }
        list.row(0).findViewById<View>(ViewIds.iv_copy_team).performClick()
        started().let {
            // A copy carries no team id, only a list of 11 entries, so it saves as a new team.
            assertNull(it.getStringExtra("26"))
            assertEquals(11, (it.getSerializableExtra("16") as ArrayList<*>).size)
        }
        page.requireView().findViewById<View>(R.id.fab_create_new_team).performClick()
        started().let {
            assertEquals(CreateTeamsAct::class.java.name, it.component!!.className)
            // A new team starts with no list.
            assertNull(it.getSerializableExtra("16"))
        }
    }
}
