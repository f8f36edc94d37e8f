/*
 * Opens TeamPreviewAct through openPreview with teams built by makeTeam and checks what it
 * renders. It covers the role grid with captain tags and credits, and a header that pages between
 * teams. It also covers a share action that writes a PNG and starts a chooser, and the message
 * shown for a team id the backend doesn't hold.
 */
package com.mellaria.main.dashboard.matchdetails.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.createteam.TeamScreens
import backend.makeTeam
import backend.team
import com.abilitygames.elevenwicktes.R
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** TeamPreviewAct: a team on its role grid, paging through the user's teams, sharing it as an image. */
class TeamPreviewTest : TeamScreens() {

    @Test
    fun showsTheTeamOnItsRoleGridAndPagesThroughTheTeams() {
        val user = loginAs()
        val teams = listOf(backend.makeTeam(user, 1), backend.makeTeam(user, 1))
        val act = openPreview(1, 1, teams)
        val grid = grid(act)
        val rows = rows(grid)
        // The first cell of each grid row is its role label, in wicket-keeper, batter,
        // all-rounder, bowler order.
        val roles = rows.map { it.first() }
        assertEquals(listOf(R.string.player_role_wk, R.string.player_role_bats, R.string.player_role_allr, R.string.player_role_bwl)
            .map { act.getString(it) }, roles)
        val shown = rows.flatten()
        val captain = backend.state.team.player("1", teams[0]["captain"].asLong)!!["player_name"].asString
        // The captain's name appears as first initial plus the rest after the first space, next to
        // the C and VC tags.
        assertTrue(shown.containsAll(listOf("C", "VC", captain.first() + " " + captain.substringAfter(' '))))
        // Each of the eleven players carries a credits suffix.
        assertEquals(11, shown.count { it.endsWith(act.getString(R.string.credit_short_text)) })
        // the header: page, team, its credits
        waitFor("credits") { act.text(R.id.tv_points) == teams[0].let { t -> backend.state.team.teams.first { it.id == t["user_team_id"].asLong } }
            .playerIds.sumOf { backend.state.team.player("1", it)!!["player_points"].asDouble }.let { app.util.AppHelpers.formatDecimal(it) } }
        assertEquals(listOf("1/2", "T1", act.getString(R.string.credits)), listOf(act.text(R.id.tv_page), act.text(R.id.tv_team_name), act.text(R.id.label_points)))
        // On the first of two pages only next is usable; on the last only prev.
        assertFalse(act.findViewById<View>(R.id.btn_prev).isEnabled)
        act.findViewById<View>(R.id.btn_next).performClick()
        // Waits for the second team's grid before the header is read.
        grid(act)
        assertEquals(listOf("2/2", "T2"), listOf(act.text(R.id.tv_page), act.text(R.id.tv_team_name)))
        assertFalse(act.findViewById<View>(R.id.btn_next).isEnabled)
        act.findViewById<View>(R.id.btn_prev).performClick()
        assertEquals("1/2", act.text(R.id.tv_page))
    }

    @Test
    fun sharesTheTeamAsAnImage() {
        val user = loginAs()
        val act = openPreview(1, 1, listOf(backend.makeTeam(user, 1)))
        grid(act)
        act.findViewById<View>(R.id.iv_share).performClick()
        // The share tap must start a chooser that wraps the send intent.
        val chooser = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("IND vs AUS"))
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The image is served through the app's file provider and must exist, non-empty, under the
        // cache's images folder.
        assertEquals("${context.packageName}.fileprovider", uri.authority)
        val image = File(File(context.cacheDir, "images"), uri.lastPathSegment!!)
        assertTrue(image.length() > 0)
    }

    @Test
    fun aTeamThatCantBeLoadedSaysSo() {
        loginAs()
        // Id 999 has no stored team, so loading fails and the screen shows "Team not found".
        val gone = JsonObject().apply { addProperty("user_team_id", 999); addProperty("team_name", "T9") }
        val act = openPreview(1, 1, listOf(gone))
        waitFor("message") { texts(act.window.decorView).contains("Team not found") }
    }
}
