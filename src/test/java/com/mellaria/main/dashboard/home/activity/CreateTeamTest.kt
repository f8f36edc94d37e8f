/*
 * Walks through the team builder screen by screen. The picker's tests cover its limits on count,
 * per side, per role and on credits, plus its sorting and preview. Later tests move on to the 12th
 * man and captain steps in CreateTeamAct2 and the save, including editing a team and the server
 * refusing one. The helpers chain: next taps names and follows to CreateTeamAct2, step waits for a
 * given fragment there, twelfthMan picks the first candidate and returns the captain step, and
 * choose and save finish. Saved teams are checked both in the backend state and in the result each
 * screen hands back.
 */
package com.mellaria.main.dashboard.home.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.contest.create.MatchDetailFrag
import app.contest.create.MyTeamsFragment
import app.createteam.SelectCaptainFragment
import app.createteam.TeamScreens
import app.createteam.TwelfthManSelectionFragment
import app.game.ViewIds
import app.login.JoinLeagueRequest
import app.util.AppHelpers
import backend.makeTeam
import backend.team
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.create_team.CreateTeamAct2
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct
import com.mellaria.main.dashboard.matchdetails.activity.TeamPreviewAct
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Building a team: picking players (CreateTeamsAct), the 12th man, captain and vice captain, and saving (CreateTeamAct2). */
class CreateTeamTest : TeamScreens() {

    /** The names of a team that keeps the rules (the stand-in picks it). */
    private fun validTeam(id: Int = 1): List<String> =
        backend.state.team.pick(backend.state.match(id)!!).first.map { name(id, it) }

    /**
     * The waitFor after each tap has a condition that holds at once, so the next check runs only
     * after one pass through waitFor.
     */
    private fun CreateTeamsAct.tap(name: String) {
        rowOf(name).performClick()
        waitFor { true }
    }

    /**
     * Waits until a fragment of cls has a view, then returns the last fragment of that class, so
     * after a step change the newest instance is used.
     */
    private fun <T : Fragment> CreateTeamAct2.step(cls: Class<T>): T {
        waitFor(cls.simpleName) { supportFragmentManager.fragments.any { cls.isInstance(it) && it.view != null } }
        return cls.cast(supportFragmentManager.fragments.last { cls.isInstance(it) })!!
    }

    /** Picks [names] and goes on to the next step. */
    private fun next(picker: CreateTeamsAct, names: List<String>): CreateTeamAct2 {
        // Each tap toggles a name, so an unpicked name is added and a picked one is removed. The
        // edit test relies on this to swap one player for another.
        names.forEach { picker.tap(it) }
        picker.findViewById<View>(R.id.btn_next).performClick()
        return follow(picker, CreateTeamAct2::class.java)
    }

    /** Chooses the 12th man (the first candidate) and goes on to the captain step. */
    private fun twelfthMan(step2: CreateTeamAct2): SelectCaptainFragment {
        val twelfth = step2.step(TwelfthManSelectionFragment::class.java)
        // Row 0 of the 12th man list is the first candidate, and its select view is clicked before
        // next.
        row(twelfth.requireView().findViewById(R.id.rv_sticky_twelve_man_selection), 0).findViewById<View>(R.id.tv_select_12_man).performClick()
        twelfth.requireView().findViewById<View>(R.id.btn_next).performClick()
        return step2.step(SelectCaptainFragment::class.java)
    }

    private fun SelectCaptainFragment.choose(captainRow: Int, viceRow: Int) {
        // captainRow and viceRow are list positions, and each click goes to that row's own select
        // view for the role.
        val list = requireView().findViewById<RecyclerView>(R.id.rv_sticky_captain_v_captain)
        row(list, captainRow).findViewById<View>(R.id.tv_select_captain).performClick()
        row(list, viceRow).findViewById<View>(R.id.tv_select_v_captain).performClick()
    }

    /** Saves once the suggested name is in. */
    private fun SelectCaptainFragment.save() {
        // Saving waits until the name field is non-empty, meaning the suggested name has arrived.
        waitFor("name") { requireView().findViewById<EditTextLayout>(R.id.edt_create_team_team_name).getInputText().isNotEmpty() }
        requireView().findViewById<View>(R.id.btn_next).performClick()
    }

    /**
     * Records the CategoryMatch events posted on the default EventBus. The test that registers it
     * unregisters it in finally, so it does not keep receiving events in later tests.
     */
    class Events {
        val created = mutableListOf<JoinLeagueRequest.CategoryMatch>()
        @Subscribe fun on(e: JoinLeagueRequest.CategoryMatch) { created.add(e) }
    }

    @Test
    fun picksPlayersWithinTheRulesAndSorts() {
        loginAs()
        val picker = openPicker()
        // The wicket-keeper tab's title carries the number picked in that role, which is 0 before
        // any pick.
        assertEquals("WK(0)", picker.tabTitles[0])
        val team = validTeam()
        team.forEach { picker.tap(it) }
        assertEquals("11/11", picker.text(R.id.tv_player_ratio))
        // The credits left are 100 minus the sum of player_points over the picked players, shown
        // as that Double's string, for example "12.5".
        val used = team.sumOf { player(1, it)["player_points"].asDouble }
        assertEquals("${100.0 - used}", picker.text(R.id.txt_credit_count))
        // txt_team1_count counts the picks whose team_key is ind.
        assertEquals(team.count { player(1, it)["team_key"].asString == "ind" }.toString(), picker.text(R.id.txt_team1_count))
        assertEquals("WK(${team.count { player(1, it)["player_role"].asString == "WK" }})", picker.findViewById<TabLayout>(R.id.tab_create_team).getTabAt(0)!!.text)
        // a 12th player is refused
        val other = backend.state.team.players("1").map { it["player_name"].asString }.first { it !in team }
        picker.tap(other)
        assertEquals(picker.getString(R.string.message_max_players_selected, 11), message(picker))
        assertEquals("11/11", picker.text(R.id.tv_player_ratio))
        // the row shows the share of teams that took the player
        val first = picker.rowOf(team[0])
        // The selected-by share is player_taken_count out of 200 as a percentage. For example, 50
        // takes give 25.0, formatted with two decimals.
        val taken = player(1, team[0])["player_taken_count"].asInt * 100.0 / 200
        assertEquals(picker.getString(R.string.sel_by_percent, AppHelpers.formatDecimal(taken, 2)),
            first.findViewById<TextView>(R.id.txt_selected_by_percent).text.toString())
        // the batsmen by credits, ascending then descending
        val credits = backend.state.team.players("1").filter { it["player_role"].asString == "BATS" }.map { it["player_points"].asDouble }
        val bats = picker.fragments[1].requireView().findViewById<RecyclerView>(R.id.rv_team_player_list)
        // The first click on the credits button sorts ascending and the second descending, so row
        // 0 of the batsmen tab shows first the minimum and then the maximum.
        picker.findViewById<View>(R.id.btn_credits).performClick()
        assertEquals(AppHelpers.formatDecimal(credits.minOrNull()!!), row(bats, 0).findViewById<TextView>(R.id.tv_player_credit).text.toString())
        picker.findViewById<View>(R.id.btn_credits).performClick()
        assertEquals(AppHelpers.formatDecimal(credits.maxOrNull()!!), row(bats, 0).findViewById<TextView>(R.id.tv_player_credit).text.toString())
        // the picked team's preview
        picker.findViewById<View>(R.id.ic_team_preview).performClick()
        val preview = follow(picker, TeamPreviewAct::class.java)
        // Counts the preview's cells that end in the short credit text. There is one per player
        // across all rows of the grid, so the count is 11.
        assertEquals(11, rows(grid(preview)).sumOf { r -> r.count { it.endsWith(preview.getString(R.string.credit_short_text)) } })
    }

    @Test
    fun refusesAnEighthPlayerOfOneSideAndAPlayerOverTheCredits() {
        loginAs()
        val picker = openPicker()
        val ind = backend.state.team.players("1").filter { it["team_key"].asString == "ind" }.map { it["player_name"].asString }
        // Seven ind players who are not batsmen are tapped first, then an ind batsman as the
        // eighth from that side.
        ind.filter { n -> player(1, n)["player_role"].asString != "BATS" }.take(7).forEach { picker.tap(it) }
        picker.tap(ind.first { player(1, it)["player_role"].asString == "BATS" })
        assertEquals(picker.getString(R.string.message_max_players_can_select_per_team, 7), message(picker))
        assertEquals("7/11", picker.text(R.id.tv_player_ratio))

        // the ten dearest players leave too few credits for an 11th
        awaitNoMessage(picker)
        // Clearing asks for confirmation, and the latest alert dialog's positive button confirms
        // it.
        picker.findViewById<View>(R.id.iv_clear_team).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("cleared") { picker.text(R.id.tv_player_ratio) == "0/11" }
        // These are the ten players with the most points, whatever their role. The wicket-keeper
        // tapped next is not among them and cannot be afforded with what is left.
        val dear = backend.state.team.players("1").sortedByDescending { it["player_points"].asDouble }.take(10)
        dear.forEach { picker.tap(it["player_name"].asString) }
        assertEquals("10/11", picker.text(R.id.tv_player_ratio))
        picker.tap(backend.state.team.players("1").first { it["player_role"].asString == "WK" && it !in dear }["player_name"].asString)
        assertEquals(picker.getString(R.string.message_not_enough_credit), message(picker))
        assertEquals("10/11", picker.text(R.id.tv_player_ratio))
    }

    @Test
    fun refusesASeventhBatsmanAndGoesOnOnlyWithEveryRolesMinimum() {
        loginAs()
        val picker = openPicker()
        // Takes the cheapest players of a role by player_points, so that the credit limit never
        // blocks a pick in this test.
        fun cheapest(role: String, n: Int) = backend.state.team.players("1").filter { it["player_role"].asString == role }
            .sortedBy { it["player_points"].asDouble }.take(n).map { it["player_name"].asString }
        val bats = cheapest("BATS", 7)
        bats.forEach { picker.tap(it) }
        // Seven batsmen are tapped, but the seventh is refused because the role allows at most 6.
        assertEquals(picker.getString(R.string.message_max_players_can_select, 6, picker.getString(R.string.player_role_bats)), message(picker))
        assertEquals("6/11", picker.text(R.id.tv_player_ratio))
        // eleven players, but no wicket-keeper and one bowler: the next step doesn't open
        (cheapest("ALLR", 4) + cheapest("BWL", 1)).forEach { picker.tap(it) }
        // Six batsmen, four all-rounders and one bowler make eleven.
        assertEquals("11/11", picker.text(R.id.tv_player_ratio))
        picker.findViewById<View>(R.id.btn_next).performClick()
        // Pressing next with a role below its minimum opens no screen.
        assertNull(shadowOf(picker).nextStartedActivity)
    }

    /** The match's My Teams tab, as the match screen shows it, once its teams are in. */
    private fun myTeamsTab(): Pair<MatchDetailAct, MyTeamsFragment> {
        // Opens the match screen for match 1 in Cricket and selects tab 2. MyTeamsFragment is
        // searched for among the children of the hosted fragments, and the tab is taken once its
        // create button is shown. tab is assigned inside the wait's condition.
        val matchAct = launch(MatchDetailAct::class.java, Intent(context, MatchDetailAct::class.java)
            .putExtras(MatchDetailAct.createArguments(match(1), 1, "Cricket")))
        waitFor("match tabs") { matchAct.supportFragmentManager.fragments.any { it is MatchDetailFrag && it.view != null } }
        matchAct.findViewById<TabLayout>(ViewIds.tab_match_category).getTabAt(2)!!.select()
        lateinit var tab: MyTeamsFragment
        waitFor("my teams") {
            matchAct.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<MyTeamsFragment>()
                .firstOrNull { it.view?.findViewById<View>(R.id.fab_create_new_team)?.isShown == true }?.also { tab = it } != null
        }
        return matchAct to tab
    }

    @Test
    fun savesATeamMadeFromTheMatchsMyTeamsTab() {
        val user = loginAs()
        // The user already has one team, so the suggested name is T2 and the tab later lists two
        // teams.
        backend.makeTeam(user, 1)
        val events = Events().also { EventBus.getDefault().register(it) }
        try {
            val (matchAct, tab) = myTeamsTab()
            tab.requireView().findViewById<View>(R.id.fab_create_new_team).performClick()
            val picker = follow(matchAct, CreateTeamsAct::class.java).ready()
            val step2 = next(picker, validTeam())
            val captains = twelfthMan(step2)
            // the name the screen suggests: the user's next team
            waitFor("name") { captains.requireView().findViewById<EditTextLayout>(R.id.edt_create_team_team_name).getInputText() == "T2" }
            captains.choose(0, 1)
            captains.save()
            waitFor("saved") { step2.isFinishing }
            val saved = backend.state.team.teams.last()
            // The saved team has 12 player ids: the eleven picks plus the 12th man.
            assertEquals(listOf("T2", 12), listOf(saved.name, saved.playerIds.size))
            assertEquals(captains.playerList[0].playerId, saved.captain)
            assertEquals(captains.playerList[1].playerId, saved.viceCaptain)
            // Exactly one CategoryMatch event was posted, for Cricket match 1.
            assertEquals(listOf("Cricket" to "1"), events.created.map { it.gameCategory to it.matchID })
            // each screen hands the result (the team's id) to the one that opened it, and the tab lists the team
            assertEquals(Activity.RESULT_OK, shadowOf(step2).resultCode)
            assertEquals(saved.id.toString(), shadowOf(step2).resultIntent.getStringExtra("26"))
            // Results are passed back by hand: step2's result goes to the picker, which must then
            // finish, and the picker's result goes to the match screen, whose tab must then list
            // the new team.
            shadowOf(picker).receiveResult(step2.intent, shadowOf(step2).resultCode, shadowOf(step2).resultIntent)
            assertTrue(picker.isFinishing)
            shadowOf(matchAct).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            val list = tab.requireView().findViewById<RecyclerView>(R.id.rv_my_teams)
            waitFor("the new team listed") { list.adapter?.itemCount == 2 }
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun editsATeamFromTheMatchsMyTeamsTab() {
        val user = loginAs()
        // made keeps the JSON that makeTeam returned, for the captain and id checks below. team is
        // the backend's record, and the save updates that record in place.
        val made = backend.makeTeam(user, 1)
        val team = backend.state.team.teams.last()
        val (matchAct, tab) = myTeamsTab()
        row(tab.requireView().findViewById(R.id.rv_my_teams), 0).findViewById<View>(ViewIds.iv_edit_team).performClick()
        val picker = follow(matchAct, CreateTeamsAct::class.java).ready()
        assertEquals("11/11", picker.text(R.id.tv_player_ratio))
        // one batsman for another
        val out = team.playerIds.map { backend.state.team.player("1", it)!! }
            .first { it["player_role"].asString == "BATS" && it["player_id"].asLong != team.captain && it["player_id"].asLong != team.viceCaptain }
        // The replacement is an unpicked batsman from the same side, so the per-side count does
        // not change.
        val inn = backend.state.team.players("1").first { it["player_role"].asString == "BATS" && it["player_id"].asLong !in team.playerIds && it["team_key"] == out["team_key"] }
        val step2 = next(picker, listOf(out["player_name"].asString, inn["player_name"].asString))
        // the team keeps its name, captain and vice captain
        val captains = twelfthMan(step2)
        assertEquals("T1", captains.requireView().findViewById<EditTextLayout>(R.id.edt_create_team_team_name).getInputText())
        captains.save()
        waitFor("saved") { step2.isFinishing }
        // There is still only one team, so the edit updated the existing team instead of adding
        // another.
        assertEquals(1, backend.state.team.teams.size)
        assertTrue(inn["player_id"].asLong in team.playerIds && out["player_id"].asLong !in team.playerIds)
        assertEquals(listOf(made["captain"].asLong, made["vice_captain"].asLong), listOf(team.captain, team.viceCaptain))
        // The result extra keyed "26" carries the edited team's existing id.
        assertEquals(made["user_team_id"].asString, shadowOf(step2).resultIntent.getStringExtra("26"))
    }

    @Test
    fun saveNeedsTheTwelfthManCaptainViceCaptainAndAPlainName() {
        loginAs()
        val step2 = next(openPicker(), validTeam())
        val twelfth = step2.step(TwelfthManSelectionFragment::class.java)
        // Next with no 12th man chosen shows please_select_Xth_player filled with 12.
        twelfth.requireView().findViewById<View>(R.id.btn_next).performClick()
        assertEquals(step2.getString(R.string.please_select_Xth_player, "12"), message(step2))
        val captains = twelfthMan(step2)
        val name = captains.requireView().findViewById<EditTextLayout>(R.id.edt_create_team_team_name)
        waitFor("name") { name.getInputText() == "T1" }
        val save = captains.requireView().findViewById<View>(R.id.btn_next)
        // Each click is preceded by awaitNoMessage, so the message read next belongs to that click
        // and not to the one before it.
        awaitNoMessage(step2)
        save.performClick()
        assertEquals(step2.getString(R.string.please_select_captain), message(step2))
        val list = captains.requireView().findViewById<RecyclerView>(R.id.rv_sticky_captain_v_captain)
        row(list, 0).findViewById<View>(R.id.tv_select_captain).performClick()
        awaitNoMessage(step2)
        save.performClick()
        assertEquals(step2.getString(R.string.please_select_vice_cap), message(step2))
        row(list, 1).findViewById<View>(R.id.tv_select_v_captain).performClick()
        // "My Team" is refused with invalid_team_name_error, and no team is saved.
        name.editText.setText("My Team")
        awaitNoMessage(step2)
        save.performClick()
        assertEquals(step2.getString(R.string.invalid_team_name_error), message(step2))
        assertTrue(backend.state.team.teams.isEmpty())
    }

    @Test
    fun showsTheServersRefusal() {
        loginAs()
        // the live match's deadline has passed: the stand-in refuses the team
        val step2 = next(openPicker(3), validTeam(3))
        val captains = twelfthMan(step2)
        captains.choose(0, 1)
        captains.save()
        waitFor("refusal") { message(step2) == "The deadline for this match has passed" }
        // The refusal leaves step2 open, saves nothing and sets no result.
        assertTrue(!step2.isFinishing && backend.state.team.teams.isEmpty())
        assertNull(shadowOf(step2).resultIntent)
    }
}
