/*
 * Checks the contests-joined leaderboard in LeaderBoardShipAct across its series, all-time and
 * last-30-days filters. join enters one new team into a match's contests, and open waits for the
 * loading shimmer to end. row reads a text from an adapter position that must already be laid out.
 */
package com.mellaria.main.dashboard.profile.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppTest
import com.abilitygames.elevenwicktes.R
import backend.makeTeam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LeaderBoardShipTest : AppTest() {

    /** Joins the user's new team of [matchId] into the first [count] contests of that match. */
    private fun join(user: backend.User, matchId: Int, count: Int) {
        val team = backend.makeTeam(user, matchId)
        // take caps the entries at count; fewer contests for the match mean fewer entries.
        backend.state.contests.all.filter { it.matchId == "$matchId" }.take(count)
            .forEach { backend.state.contests.enter(it, user, team["user_team_id"].asLong, team["team_name"].asString) }
    }

    private fun open(): LeaderBoardShipAct {
        val act = launch(LeaderBoardShipAct::class.java)
        waitFor("board") { act.findViewById<View>(R.id.shimmer_leaderboard).visibility == View.GONE }
        return act
    }

    private fun row(act: LeaderBoardShipAct, position: Int, id: Int): String {
        val rv = act.findViewById<RecyclerView>(R.id.rv_leadership_board)
        // findViewHolderForAdapterPosition gives null for a row not laid out, which !! turns into
        // a failure.
        return rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun seriesMonthAndAllTimeBoardsRankPlayersByContestsJoined() {
        val user = loginAs()
        join(user, 1, 2)
        join(user, 5, 1)
        val act = open()
        // series: the first season's board (cricket), where the user joined two contests
        assertEquals("Cricket Series 2026", act.findViewById<TextView>(R.id.tv_selected_option_info).text.toString())
        // The series board counts only match 1's two contests.
        assertEquals("player1", row(act, 0, R.id.tv_team_name))
        assertEquals("2 contests joined", row(act, 0, R.id.txt_winner))
        assertEquals("# 1", row(act, 0, R.id.tv_rank))
        act.findViewById<View>(R.id.tv_all_time).performClick()
        waitFor("all time") { act.findViewById<TextView>(R.id.tv_selected_option_info).text.toString() == "All Time" }
        assertTrue(act.findViewById<View>(R.id.tv_all_time).isSelected)
        // All time adds match 5's contest: 2 + 1 = 3.
        assertEquals("3 contests joined", row(act, 0, R.id.txt_winner))
        assertEquals("1 contests joined", row(act, 1, R.id.txt_winner))
        act.findViewById<View>(R.id.tv_last_month).performClick()
        waitFor("last 30 days") { act.findViewById<TextView>(R.id.tv_selected_option_info).text.toString() == "Last 30 Days" }
        // The last 30 days take in all three entries as well.
        assertEquals("3 contests joined", row(act, 0, R.id.txt_winner))
    }

    @Test
    fun noContestsJoinedShowsNoData() {
        loginAs()
        // Clearing every entry leaves nothing to rank.
        backend.state.contests.all.forEach { it.entries.clear() }
        val act = open()
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.layout_no_data).visibility)
        assertEquals(0, act.findViewById<RecyclerView>(R.id.rv_leadership_board).adapter!!.itemCount)
    }
}
