/*
 * Tests the My Matches tab. Logged out, it shows a login prompt; logged in, it shows one page per
 * sport, each with upcoming, live and completed lists. openMyMatches() selects dashboard tab 1,
 * sportPages() waits for the sport pager, and statusList() picks a status tab and waits until the
 * list has matches or shows its no-data layout. The data comes from teams and contest entries made
 * on the test backend before the screen opens. The last test posts EventBus events to check how an
 * open list refreshes.
 */
package app.mymatches.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.AppTest
import app.base.TitledFragmentAdapter
import app.dashboard.home.HomeContainerFrag
import app.login.JoinLeagueRequest
import com.abilitygames.elevenwicktes.R
import backend.makeTeam
import backend.team
import com.google.android.material.tabs.TabLayout
import com.mellaria.api.model.home.MatchModel
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.dashboard.InnerLoginAct
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MyMatchesTest : AppTest() {

    /** The dashboard with its My Matches tab selected. */
    private fun openMyMatches(): MyMatchesFragment2 {
        val home = launch(HomeAct::class.java)
        // getTabAt(1) only exists once more than one tab is built.
        waitFor("dashboard tabs") { (home.findViewById<TabLayout>(R.id.tab_layout_home)?.tabCount ?: 0) > 1 }
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(1)!!.select()
        val container = home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().first()
        // The fragment's view may not be ready yet; the helpers that use it wait for that
        // themselves.
        return container.tabItems[1].first as MyMatchesFragment2
    }

    /** The sport pages of My Matches, once its tabs are built. */
    private fun sportPages(myMatches: MyMatchesFragment2): List<MyMatchesFragment> {
        waitFor("sport tabs") { myMatches.view?.findViewById<ViewPager>(R.id.vp_my_matches_games)?.adapter != null }
        val pager = myMatches.requireView().findViewById<ViewPager>(R.id.vp_my_matches_games)
        // Each page of the pager is one sport, in tab order.
        return (pager.adapter as TitledFragmentAdapter).mFragmentList.map { it as MyMatchesFragment }
    }

    /** The list of one status page (0 upcoming, 1 live, 2 completed) once its tab is chosen and it has loaded. */
    private fun statusList(sport: MyMatchesFragment, status: Int): MatchListFragment {
        waitFor("status tabs") { sport.view?.findViewById<TabLayout>(R.id.tab_cricket_my_matches_status)?.tabCount == 3 }
        sport.requireView().findViewById<TabLayout>(R.id.tab_cricket_my_matches_status).getTabAt(status)!!.select()
        val list = sport.fragList[status] as MatchListFragment
        // Either outcome ends the wait, so callers check which one they got.
        waitFor("match list") { list.matches.isNotEmpty() || list.view?.findViewById<View>(R.id.layout_no_data)?.visibility == View.VISIBLE }
        return list
    }

    private fun rows(list: MatchListFragment): RecyclerView = list.requireView().findViewById(R.id.rv_match_list)

    @Test
    fun loggedOutShowsTheLoginPromptThatOpensLogin() {
        val myMatches = openMyMatches()
        waitFor("login prompt") { myMatches.view?.findViewById<View>(R.id.layout_do_login)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, myMatches.requireView().findViewById<View>(R.id.layout_logged_in).visibility)
        myMatches.requireView().findViewById<View>(R.id.btn_login).performClick()
        assertEquals(InnerLoginAct::class.java.name, shadowOf(myMatches.requireActivity()).nextStartedActivity.component!!.className)
        // While logged out, no GET request to a /my- path is made.
        assertTrue(backend.calls.none { it.startsWith("GET /my-") })
    }

    @Test
    fun upcomingListsTheUsersMatchesOfTheSportAndARowOpensTheMatch() {
        val user = loginAs()
        // Two teams in match 2 and one in match 1 give the counts checked on the second row.
        backend.makeTeam(user, 2); backend.makeTeam(user, 2); backend.makeTeam(user, 1)
        backend.makeTeam(user, 5) // football: not in the cricket tab
        val contest = backend.state.contests.all.first { it.matchId == "2" }
        // One contest entry in match 2, using its first team, gives the "1 Contests" label.
        backend.state.contests.enter(contest, user, backend.state.team.teams.first { it.matchId == "2" }.id, "T1")
        val list = statusList(sportPages(openMyMatches())[0], 0)
        val rv = rows(list)
        // Three teams over two cricket matches still make two rows: one per match.
        assertEquals(2, rv.adapter!!.itemCount)
        // soonest first: match 1 closes in 2 hours, match 2 tomorrow
        assertEquals(listOf("1", "2"), list.matches.map { it.id })
        // A manual layout binds the holders so that findViewHolderForAdapterPosition(1) is not
        // null.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
        val second = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("2 Teams", second.findViewById<TextView>(R.id.tv_teams_centered).text.toString())
        assertEquals("1 Contests", second.findViewById<TextView>(R.id.tv_contest_centered).text.toString())
        second.findViewById<View>(R.id.root).performClick()
        val started = shadowOf(list.requireActivity()).nextStartedActivity
        assertEquals(MatchDetailAct::class.java.name, started.component!!.className)
        // The row passes the MatchModel under extra "14" and the sport name under "15".
        assertEquals("2", (started.getSerializableExtra("14") as MatchModel).id)
        assertEquals("Cricket", started.getStringExtra("15"))
    }

    @Test
    fun liveAndCompletedTabsListTheirMatchesOrShowTheEmptyState() {
        val user = loginAs()
        // A team for match 3 makes that match appear in the live list.
        backend.makeTeam(user, 3)
        val sport = sportPages(openMyMatches())[0]
        val live = statusList(sport, 1)
        assertEquals(listOf("3"), live.matches.map { it.id })
        val completed = statusList(sport, 2)
        // No team is in a completed match, so that list has no items.
        assertEquals(0, rows(completed).adapter!!.itemCount)
        val noData = completed.requireView().findViewById<View>(R.id.layout_no_data)
        assertEquals(View.VISIBLE, noData.visibility)
        assertEquals("No matches found", noData.findViewById<TextView>(R.id.tv_no_data_message).text.toString())
    }

    @Test
    fun sportTabsListEachSportsMatches() {
        val user = loginAs()
        backend.makeTeam(user, 1); backend.makeTeam(user, 5)
        val myMatches = openMyMatches()
        val pages = sportPages(myMatches)
        val tabs = myMatches.requireView().findViewById<TabLayout>(R.id.tab_my_matches_games)
        assertEquals(listOf("Cricket", "Football", "Kabaddi"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text).text.toString() })
        tabs.getTabAt(1)!!.select()
        // Only match 5 is listed on the football page, even though a cricket team also exists.
        assertEquals(listOf("5"), statusList(pages[1], 0).matches.map { it.id })
    }

    @Test
    fun newTeamsAndContestsRefreshTheUpcomingList() {
        val user = loginAs()
        // Makes a team for the match, enters it in that match's first contest, and returns the
        // contest id for the event.
        fun join(matchId: Int): String {
            val team = backend.makeTeam(user, matchId)
            val contest = backend.state.contests.all.first { it.matchId == "$matchId" }
            backend.state.contests.enter(contest, user, team["user_team_id"].asLong, team["team_name"].asString)
            return contest.id.toString()
        }
        join(1)
        val list = statusList(sportPages(openMyMatches())[0], 0)
        val rv = rows(list)
        fun teams() = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_teams_centered).text.toString()
        waitFor("row") { rv.childCount == 1 }
        assertEquals("1 Teams", teams())
        // a team made for a listed match counts at once
        EventBus.getDefault().post(JoinLeagueRequest.CategoryMatch("Cricket", "1"))
        waitFor("team count") { teams() == "2 Teams" }
        // a contest joined in a match not listed yet reloads the list
        val contestId = join(2)
        // The contest id from join(2) matches the entry just made, so the reload fetches a list
        // that now includes match 2.
        EventBus.getDefault().post(JoinLeagueRequest.LeagueSelection("Cricket", "2", contestId, null, false))
        // Match 2 follows match 1 because it closes later.
        waitFor("reloaded list") { list.matches.map { it.id } == listOf("1", "2") }
    }
}
