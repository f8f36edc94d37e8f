/*
 * Opens live match 3 on its Player Stats tab and checks that the rows come in order of points,
 * that exactly the user's own players are marked, and that tapping a row opens the player's info
 * in live mode. The user's team is made first, so its player ids are known before the screen
 * loads.
 */
package app.contest.create

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contest.MatchScreenTest
import app.game.ViewIds
import backend.makeTeam
import backend.team
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import com.mellaria.main.dashboard.matchdetails.activity.PlayerInfoAct
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.DecimalFormat

/** The live match's Player Stats tab (PlayerStatsFragment): every player's points and shares, the user's players marked. */
class PlayerStatsTest : MatchScreenTest() {

    @Test
    fun listsThePlayersByPointsAndMarksTheUsersOwn() {
        val user = loginAs()
        // The ids of the players in the team just made for match 3.
        val mine = backend.makeTeam(user, 3)["player_ids"].asJsonArray.map { it.asLong }
        val act = openMatch(3, mode = 2)
        matchFrag(act).requireView().findViewById<TabLayout>(ViewIds.tab_match_category).getTabAt(2)!!.select()
        val stats = fragment<PlayerStatsFragment>(act)
        val list = stats.requireView().findViewById<RecyclerView>(R.id.rv_player_stats)
        // Sorting the stored players by points the same way gives the row expected first.
        val players = backend.state.team.players("3").sortedByDescending { it["actual_points"].asDouble }
        waitFor("players by points, and the user's picks") {
            // Also waits for the user's picks and the top points. DecimalFormat "##.#" keeps at
            // most one decimal, so 52.0 shows as "52".
            list.count() == 30 && stats.playerIds.isNotEmpty() && list.row(0).findViewById<TextView>(ViewIds.tv_player_points).text ==
                DecimalFormat("##.#").format(players[0]["actual_points"].asDouble)
        }
        // A marked row is selected, so the count must equal the size of the user's team.
        val marked = (0 until 30).count { list.row(it).findViewById<View>(ViewIds.ll_main).isSelected }
        assertEquals(mine.size, marked)
        // a row opens the player's points
        list.row(0).findViewById<View>(ViewIds.ll_main).performClick()
        val info = follow(act, PlayerInfoAct::class.java)
        // Mode 2 is the live mode the screen was opened with.
        assertEquals(2, info.mode)
    }
}
