/*
 * Shared base for the team-building tests: it reads matches and players from the backend state,
 * launches the team picker and team preview screens with the extras their callers build, and
 * offers helpers to reach rows, gather visible texts and read message bars. The picker helpers
 * rely on ready having waited for all four role tabs, after which rowOf selects the role tab
 * holding a player and scrolls to that player's row. openPreview must set the static team list and
 * sports data before launching, and grid then waits for the page the pager currently shows.
 */
package app.createteam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.AppTest
import app.contest.create.TeamPreviewFragment
import backend.team
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.MyTeamModel
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.dashboard.home.activity.CreateTeamsAct
import com.mellaria.main.dashboard.matchdetails.activity.TeamPreviewAct
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the team screens' tests share: opening the picker and the preview as their callers do, rows, texts, messages. */
abstract class TeamScreens : AppTest() {

    /**
     * Converts the backend's JSON for match [id] into the app's MatchModel through Gson, so extras
     * carry the shape the app parses.
     */
    fun match(id: Int): MatchModel = Gson().fromJson(backend.state.match(id), MatchModel::class.java)

    /**
     * first throws NoSuchElementException when no player of the match has that name.
     */
    fun player(matchId: Int, name: String): JsonObject =
        backend.state.team.players("$matchId").first { it["player_name"].asString == name }

    /**
     * The !! fails the test when the id is not a player of the match.
     */
    fun name(matchId: Int, id: Long): String = backend.state.team.player("$matchId", id)!!["player_name"].asString

    /** CreateTeamsAct as a match's "create team" opens it, once its role tabs are filled. */
    fun openPicker(id: Int = 1, extras: Bundle = CreateTeamsAct.build(match(id), "Cricket")): CreateTeamsAct =
        launch(CreateTeamsAct::class.java, Intent(context, CreateTeamsAct::class.java).putExtras(extras)).ready()

    /** The picker once its role tabs are filled. */
    fun CreateTeamsAct.ready(): CreateTeamsAct {
        // Four fragments, one per role tab, each with an adapter on its player list; fewer
        // fragments keep the wait going.
        waitFor("role tabs") {
            fragments.size == 4 && fragments.all { it.view?.findViewById<RecyclerView>(R.id.rv_team_player_list)?.adapter != null }
        }
        return this
    }

    /** [name]'s row in the picker, on its role's tab (selected as a tap on the tab does). */
    fun CreateTeamsAct.rowOf(name: String): View {
        // A name on no tab gives -1, getTabAt(-1) returns null, and the !! fails the test.
        val page = fragments.indexOfFirst { f -> f.playerList.any { it.playerName == name } }
        // Clicking the tab's view takes the same path as a user's tap, instead of calling
        // select().
        findViewById<TabLayout>(R.id.tab_create_team).getTabAt(page)!!.view.performClick()
        val f = fragments[page]
        return row(f.requireView().findViewById(R.id.rv_team_player_list), f.playerList.indexOfFirst { it.playerName == name })
    }

    fun row(list: RecyclerView, pos: Int): View {
        // scrollToPosition gets the row bound; the wait then requires it shown before it is
        // returned.
        list.scrollToPosition(pos)
        waitFor("row $pos") { list.findViewHolderForAdapterPosition(pos)?.itemView?.isShown == true }
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The texts each row of [list] shows, the rows laid out in turn. */
    fun rows(list: RecyclerView): List<List<String>> = (0 until list.adapter!!.itemCount).map { texts(row(list, it)) }

    /**
     * Walks children depth-first in order, so texts come out in layout-tree order; a TextView
     * counts only when it and its parents are visible.
     */
    fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        else -> emptyList()
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Finds message-bar texts by Material's snackbar_text id anywhere under the given view.
     */
    private fun bars(v: View): List<TextView> = when {
        v.id == com.google.android.material.R.id.snackbar_text && v is TextView -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { bars(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The text of the message bar the screen shows last, or null. */
    fun message(act: Activity): String? {
        waitFor { true }
        // lastOrNull takes the last bar in tree order, and null means no bar is in the window.
        return bars(act.window.decorView).lastOrNull()?.text?.toString()
    }

    /** Lets the shown message bar time out: a second one would wait for it, held only weakly (a GC may drop it). */
    fun awaitNoMessage(act: Activity) = waitFor("message gone", 30_000) {
        // Each pass advances the main looper's clock by 500 ms, so the bar's timeout can elapse
        // within the wait's 30_000 limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        bars(act.window.decorView).isEmpty()
    }

    /**
     * TeamPreviewAct as a leaderboard row of the user's teams opens it (TeamSelectionListener): the teams as rows
     * (no players: each page loads its team), the tapped one's page; the app's start has loaded the sports' rules.
     */
    fun openPreview(matchId: Int, mode: Int, teams: List<JsonObject>, page: Int = 0): TeamPreviewAct {
        // The !! fails the test if the backend state holds no sports-types text.
        HomeAct.dynamicLinkData.value = backend.state.appTexts["sports-types"]!!.asJsonObject.getAsJsonArray("types")
        // The teams go through a static the activity reads, so it must be set before launch; each
        // is flagged as the user's own.
        TeamPreviewAct.myTeams = ArrayList(teams.map { Gson().fromJson(it, MyTeamModel::class.java).apply { isMyTeam = true } })
        return launch(TeamPreviewAct::class.java, Intent(context, TeamPreviewAct::class.java)
            .putExtras(TeamPreviewAct.createArguments(true, mode, "Cricket", match(matchId), page)))
    }

    /** The shown page's role grid once its team's players are in. */
    fun grid(act: TeamPreviewAct): RecyclerView {
        val pager = act.findViewById<ViewPager>(R.id.vp_player_role)
        lateinit var list: RecyclerView
        waitFor("team grid") {
            val page = act.supportFragmentManager.fragments.filterIsInstance<TeamPreviewFragment>()
                .firstOrNull { it.view != null && it.requireArguments().getString("26") == (TeamPreviewAct.myTeams[pager.currentItem].userTeamId?.toString() ?: "") }
            page?.requireView()?.findViewById<RecyclerView>(R.id.rv_player_role_preview_list)
                ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }?.also { list = it } != null
        }
        return list
    }
}
