/*
 * Drives PlayerInfoAct two ways. From a live match's team preview in points mode it shows
 * per-event points and a selected-by share. From the team picker's profile icon it shows the
 * player's past matches. Each test seeds backend state, opens the screen, waits for the right
 * fragment through shown, and checks the rendered rows against values recomputed from the same
 * backend records.
 */
package com.mellaria.main.dashboard.matchdetails.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contest.create.PlayerInfoFragment
import app.contest.create.PlayerSeasonInfoFragment
import app.createteam.TeamScreens
import app.util.AppHelpers
import backend.makeTeam
import backend.team
import com.abilitygames.elevenwicktes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** PlayerInfoAct: a player's points per event and selected-by shares in a match, and the player's season. */
class PlayerInfoTest : TeamScreens() {

    /**
     * Polls until a fragment of cls, searched through child managers too, has a view, is resumed
     * and passes ready. found is re-read on every poll, so the fragment returned is the one that
     * satisfied ready on the poll that ended the wait.
     */
    private fun <T : androidx.fragment.app.Fragment> PlayerInfoAct.shown(cls: Class<T>, ready: (T) -> Boolean = { true }): T {
        // Depth-first flattening: each fragment is followed by every fragment nested under it, at
        // any depth.
        fun all(fs: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
        var found: T? = null
        waitFor(cls.simpleName) {
            found = all(supportFragmentManager.fragments).filterIsInstance(cls).firstOrNull { it.view != null && it.isResumed && ready(it) }
            found != null
        }
        return found!!
    }

    private fun PlayerInfoFragment.stats() = requireView().findViewById<RecyclerView>(R.id.rv_player_stats)

    @Test
    fun showsAPlayersPointsPerEventAndSelectedBy() {
        val user = loginAs()
        val team = backend.makeTeam(user, 3)
        // the live match's team in points mode, as its leaderboard row opens it; a tap on the wicket-keeper
        val preview = openPreview(3, 2, listOf(team))
        val keeper = row(grid(preview), 0).findViewById<RecyclerView>(R.id.rv_player_preview_list)
        // The keeper row's text ends with the x_pts suffix formatted around an empty number, which
        // shows the preview is in points mode rather than credits.
        assertTrue(texts(keeper).any { it.endsWith(preview.getString(R.string.x_pts, "").trim()) })
        keeper.getChildAt(0).performClick()
        val info = follow(preview, PlayerInfoAct::class.java)
        // Waits for both a non-empty adapter and visibility, since the page can be resumed before
        // its stats list fills.
        val page = info.shown(PlayerInfoFragment::class.java) { (it.stats().adapter?.itemCount ?: 0) > 0 && it.stats().isShown }
        val ids = team["player_ids"].asJsonArray.map { it.asLong }
        // The first grid cell is expected to be the team's wicket-keeper whose name sorts first.
        // minByOrNull picks that player, and the !! fails the test if the team has no
        // wicket-keeper.
        val wk = backend.state.team.players("3").filter { it["player_id"].asLong in ids && it["player_role"].asString == "WK" }
            .minByOrNull { it["player_name"].asString }!!
        assertEquals(wk["player_name"].asString.uppercase(), info.text(R.id.txt_title))
        // one row per scoring rule of the match's format, then the total
        val rows = rows(page.stats())
        assertEquals(listOf("Run", "Boundary Bonus", "Six Bonus", "Wicket", "Catch"), rows.take(5).map { it[0] })
        val scores = wk["scores"].asJsonObject
        // Row 3 is Wicket, and column 2 holds its points, formatted the way the app formats
        // decimals.
        assertEquals(AppHelpers.formatDecimal(scores["wicket"].asDouble), rows[3][2])
        assertEquals(listOf(info.getString(R.string.total), AppHelpers.formatDecimal(wk["actual_points"].asDouble)), rows.last().let { listOf(it[0], it[2]) })
        // selected by: the seed's teams and this user's
        val share = AppHelpers.formatDecimal((wk["player_taken_count"].asInt + 1) * 100.0 / 201, 2)
        assertEquals(info.getString(R.string.number_percent_no_space, share), page.requireView().findViewById<TextView>(R.id.tv_selected_by).text.toString())
        // the next player of the team
        assertEquals("1/11", info.text(R.id.tv_page))
        info.findViewById<View>(R.id.btn_next).performClick()
        // Paging is done when the counter reads 2/11 and the new page's stats are shown.
        info.shown(PlayerInfoFragment::class.java) { it.stats().isShown && info.text(R.id.tv_page) == "2/11" }
        assertTrue(info.text(R.id.txt_title) != wk["player_name"].asString.uppercase())
    }

    @Test
    fun showsAPlayersSeasonFromThePicker() {
        loginAs()
        val picker = openPicker()
        val name = "Ben Ind"
        picker.rowOf(name).findViewById<View>(R.id.iv_player_profile).performClick()
        val info = follow(picker, PlayerInfoAct::class.java)
        val season = info.shown(PlayerSeasonInfoFragment::class.java) { it.playerSeasons.isNotEmpty() }
        val list = season.requireView().findViewById<RecyclerView>(R.id.rv_player_stats)
        val rows = rows(list)
        assertEquals(listOf("IND vs WI", "IND vs SL", "IND vs AFG"), rows.map { it[0] })
        val p = player(1, name)
        // Each of the three matches scores (scored_points × match number) mod 70. With 50 points
        // that is 50 + 30 + 10 = 90.
        val total = (1..3).sumOf { p["scored_points"].asDouble * it % 70 }
        assertEquals(AppHelpers.formatDecimal(total), season.requireView().findViewById<TextView>(R.id.tv_player_points).text.toString())
        assertEquals(name.uppercase(), info.text(R.id.txt_title))
    }
}
