/*
 * Exercises the leaderboard's compare mode. joinBoth seeds two entries in the live match's Mega
 * contest, and leaderboard opens that contest's leaderboard tab. A long press on one row arms a
 * pick, and a tap on another row then opens TeamComparisonAct. A second long press on the same row
 * disarms the pick, and a tap with nothing armed opens TeamPreviewAct instead. Expected names,
 * point gaps and common players are recomputed from the backend team store.
 */
package com.mellaria.main.dashboard.matchdetails.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contest.MatchScreenTest
import app.contest.create.MyContestsFragment
import app.contest.detail.ContestDetailFragment
import app.contest.detail.LeaderboardFragment
import app.game.ViewIds
import app.util.AppHelpers
import backend.User
import backend.makeTeam
import backend.team
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test

/** TeamComparisonAct, reached from a live contest's leaderboard: a long press picks a team, a tap on another compares. */
class TeamComparisonTest : MatchScreenTest() {

    /** The user's team and a rival's in the live match's Mega contest: the rival's has another captain and two other players. */
    private fun joinBoth(me: User): Pair<Long, Long> {
        val t = backend.state.team
        val mine = backend.makeTeam(me, 3)["user_team_id"].asLong
        // The last stored team is the template the rival's team is derived from.
        val team = t.teams.last()
        // For the first two players who are neither captain nor vice captain, picks the first
        // stored player of the same role and side who isn't already in the team, so the rival
        // keeps the same role counts.
        val swapped = team.playerIds.filter { it != team.captain && it != team.viceCaptain }.take(2).map { out ->
            val p = t.player("3", out)!!
            t.players("3").first { it["player_role"] == p["player_role"] && it["team_key"] == p["team_key"] && it["player_id"].asLong !in team.playerIds }["player_id"].asLong
        }
        // The captain and vice captain come first in stored order, then the remaining non-leaders,
        // then the two replacements. With eleven players, index 5 is a kept original player, not a
        // replacement.
        val rivalIds = team.playerIds.filter { it == team.captain || it == team.viceCaptain } + team.playerIds.filter { it != team.captain && it != team.viceCaptain }.drop(2) + swapped
        val rival = backend.state.addUser("rival", "rival@mail.example", "9876599999", "Secret@123")
        // The rival's captain is the template's vice captain and the rival's vice captain is
        // rivalIds[5], so neither leader matches the template's pairing.
        val theirs = t.add(rival, "3", "T1", rivalIds, team.viceCaptain, rivalIds[5], null).id
        val mega = contest(3, "Mega Contest")
        // Both teams enter under the name T1, which the comparison header shows as "username
        // (T1)".
        backend.state.contests.enter(mega, me, mine, "T1")
        backend.state.contests.enter(mega, rival, theirs, "T1")
        return mine to theirs
    }

    /** The Mega contest's leaderboard, as the live match's "My Contests" tab opens it. */
    private fun leaderboard(): Pair<MatchDetailAct, LeaderboardFragment> {
        val act = openMatch(3, mode = 2)
        val contests = fragment<MyContestsFragment>(act).requireView().findViewById<RecyclerView>(ViewIds.rv_my_contests)
        // a pull to refresh loads the live match's contests
        act.onRefresh()
        // Exactly one row is expected, the Mega contest just joined.
        waitFor("my contests") { contests.count() == 1 }
        contests.row(0).performClick()
        // Tab 1 of the contest detail is the leaderboard.
        fragment<ContestDetailFragment>(act).requireView().findViewById<TabLayout>(ViewIds.tab_contest).getTabAt(1)!!.select()
        val board = fragment<LeaderboardFragment>(act)
        // At least three bound rows must exist before rows are looked up by username.
        waitFor("leaderboard") { board.requireView().findViewById<RecyclerView>(ViewIds.rv_leaderboard).count() > 2 }
        return act to board
    }

    private fun LeaderboardFragment.rowOf(username: String): View {
        val list = requireView().findViewById<RecyclerView>(ViewIds.rv_leaderboard)
        // The row position comes from teamList, so lookup follows the fragment's own list order.
        // ll_main is the view that takes clicks and long presses.
        return list.row(teamList.indexOfFirst { it.username == username }).findViewById(ViewIds.ll_main)
    }

    private fun LeaderboardFragment.guide() = requireView().findViewById<TextView>(ViewIds.tv_team_comparision_guide).text.toString()

    /**
     * Reads total_points from the team store's JSON for the team with this id; first throws if the
     * id is absent.
     */
    private fun points(teamId: Long) = backend.state.team.teamJson(backend.state.team.teams.first { it.id == teamId })["total_points"].asDouble

    @Test
    fun comparesTheTeamsPickedOnTheLeaderboard() {
        val me = loginAs()
        val (mine, theirs) = joinBoth(me)
        val (act, board) = leaderboard()
        board.rowOf(me.username).performLongClick()
        assertEquals(board.getString(R.string.select_team_to_start_compare), board.guide())
        board.rowOf("rival").performClick()
        val compare = follow(act, TeamComparisonAct::class.java)
        val cv = compare.findViewById<View>(R.id.cl_comparison_data)
        waitFor("both teams") { cv.visibility == View.VISIBLE }
        fun text(id: Int) = compare.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("${me.username} (T1)", "rival (T1)"), listOf(text(R.id.tv_team_1_name), text(R.id.tv_team_2_name)))
        val (a, b) = points(mine) to points(theirs)
        // Ties go to the user's team because of >=.
        val leader = if (a >= b) "${me.username} (T1)" else "rival (T1)"
        // For example, 120.5 against 98 gives a gap of 22.5, won by the user's team.
        assertEquals(compare.getString(R.string.team_compare_won_by_points, leader, AppHelpers.formatDecimal(Math.abs(a - b))), text(R.id.tv_team_won_title))
        // the captains side by side; the players both teams have, not captain or vice captain on either
        val t = backend.state.team
        val (m, r) = t.teams.first { it.id == mine } to t.teams.first { it.id == theirs }
        val myCaptain = t.player("3", m.captain)!!["player_name"].asString
        // The captain cell abbreviates the first name, so "Ben Ind" becomes "B Ind".
        assertEquals(myCaptain.first() + " " + myCaptain.substringAfter(' '), compare.findViewById<View>(R.id.layout_caption).findViewById<TextView>(R.id.tv_player_1_name).text.toString())
        // Counted over the user's team: a player counts only if on both teams and leading neither.
        val common = m.playerIds.count { it in r.playerIds && it !in listOf(m.captain, m.viceCaptain, r.captain, r.viceCaptain) }
        assertEquals(common, compare.findViewById<RecyclerView>(R.id.rv_common_players).count())
        // the leaderboard is ready for another comparison
        assertEquals(board.getString(R.string.long_press_to_start_compare), board.guide())
    }

    @Test
    fun aSecondLongPressDropsThePickAndATapThenPreviewsTheTeam() {
        val me = loginAs()
        joinBoth(me)
        val (act, board) = leaderboard()
        board.rowOf(me.username).performLongClick()
        board.rowOf(me.username).performLongClick()
        // -1 marks that no team is picked.
        assertEquals(-1, board.selectedTeamPosition)
        assertEquals(board.getString(R.string.long_press_to_start_compare), board.guide())
        board.rowOf("rival").performClick()
        follow(act, TeamPreviewAct::class.java)
        // With nothing picked, the tap previews instead, handing the preview every leaderboard
        // team in the same order.
        assertEquals(board.teamList.map { it.userTeamId }, TeamPreviewAct.myTeams.map { it.userTeamId })
    }
}
