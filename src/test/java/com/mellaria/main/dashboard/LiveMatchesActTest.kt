/*
 * Tests the live matches screen: its live and completed tabs built from the backend's matches, the
 * empty message when nothing is live, and the stream player opened from a live row. The player
 * reads its developer key from CryptoConstants, so playerKey writes a freshly generated AES key
 * and the matching ciphertext there before launch. page waits until a tab's MatchListFragment has
 * finished loading, and row lays out the list so that a view holder exists for the position asked
 * for.
 */
package com.mellaria.main.dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.AppTest
import app.constants.CryptoConstants
import app.dashboard.home.MatchListFragment
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import com.mellaria.main.dashboard.matchdetails.activity.LiveMatchAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec

class LiveMatchesActTest : AppTest() {

    /** The player's developer key as a setting: a generated key and its ciphertext of a made-up value. */
    private fun playerKey(value: String = "test-youtube-key") {
        // Makes a new 128-bit key on every call. tableOne receives its raw bytes and tableFour the
        // CBC ciphertext made with it, so the value is recovered only by decrypting with this key
        // and the same IV.
        val key = KeyGenerator.getInstance("AES").apply { init(128) }.generateKey()
        CryptoConstants.tableOne = key.encoded
        CryptoConstants.tableFour = Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply { init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(ByteArray(16))) }.doFinal(value.toByteArray())
    }

    /** The list of page [page] (0 live, 1 completed) once it has loaded. */
    private fun page(act: LiveMatchesAct, page: Int): View {
        // Index 0 of fragmentArrayList is the live tab and index 1 the completed tab, matching the
        // pager's pages.
        val fragment = act.fragmentArrayList[page] as MatchListFragment
        // A page counts as loaded when either the no-data layout is visible or the adapter has at
        // least one row. A fragment with no view yet counts as not loaded.
        waitFor("page $page") {
            fragment.view?.let { v ->
                v.findViewById<View>(ViewIds.layout_no_data).visibility == View.VISIBLE ||
                    (v.findViewById<RecyclerView>(ViewIds.rv_match_list).adapter?.itemCount ?: 0) > 0
            } == true
        }
        return fragment.requireView()
    }

    private fun row(list: View, position: Int): View {
        val rv = list.findViewById<RecyclerView>(ViewIds.rv_match_list)
        // Robolectric does not lay views out on its own, so the list is measured and laid out in a
        // 1080 by 4000 box to create holders for its first rows.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun liveTabListsTheLiveMatchAndWatchingItPlaysItsStream() {
        playerKey()
        val act = launch(LiveMatchesAct::class.java)
        assertEquals(act.getString(R.string.title_live_matches), act.findViewById<TextView>(ViewIds.txt_title).text.toString())
        val list = page(act, 0)
        assertEquals(1, list.findViewById<RecyclerView>(ViewIds.rv_match_list).adapter!!.itemCount)
        val row = row(list, 0)
        assertEquals("PAK", row.findViewById<TextView>(ViewIds.tv_team1_name).text.toString())
        // A live row's button reads watch_live and is enabled, while a completed row's button
        // reads watch_now and is disabled.
        assertEquals(act.getString(R.string.watch_live), row.findViewById<TextView>(ViewIds.btn_watch).text.toString())
        assertTrue(row.findViewById<View>(ViewIds.btn_watch).isEnabled)
        // The screen opens from a click on the row's root view, not on its button.
        row.findViewById<View>(ViewIds.root).performClick()
        val live = follow(act, LiveMatchAct::class.java)
        assertEquals("PAK vs SA", live.findViewById<TextView>(ViewIds.txt_title).text.toString())
        // The player fragment is found through fragmentManager, not supportFragmentManager, and
        // its view is a TextView that names the stream being played.
        val player = live.fragmentManager.findFragmentById(ViewIds.youtubeFrg).view as TextView
        assertEquals("playing video streamId003", player.text.toString())
        live.findViewById<View>(ViewIds.iv_back).performClick()
        assertTrue(live.isFinishing)
    }

    @Test
    fun completedTabListsTheCompletedMatchWithoutALiveButton() {
        val act = launch(LiveMatchesAct::class.java)
        act.findViewById<TabLayout>(ViewIds.tab_layout_home).getTabAt(1)!!.select()
        assertEquals(1, act.findViewById<ViewPager>(ViewIds.vp_main).currentItem)
        val row = row(page(act, 1), 0)
        assertEquals("BAN", row.findViewById<TextView>(ViewIds.tv_team1_name).text.toString())
        assertEquals(act.getString(R.string.watch_now), row.findViewById<TextView>(ViewIds.btn_watch).text.toString())
        assertFalse(row.findViewById<View>(ViewIds.btn_watch).isEnabled)
    }

    @Test
    fun noLiveMatchShowsTheEmptyMessage() {
        // Removes every match whose state is live, so the live tab's request comes back empty.
        backend.state.matches.removeAll { it["state"].asString == "live" }
        val act = launch(LiveMatchesAct::class.java)
        val list = page(act, 0)
        assertEquals(View.VISIBLE, list.findViewById<View>(ViewIds.layout_no_data).visibility)
        assertEquals(act.getString(R.string.no_match_found), list.findViewById<TextView>(ViewIds.tv_no_data_message).text.toString())
    }

    @Test
    fun aPlayerThatCannotStartClosesTheScreen() {
        // Writes a key setting built from an empty value, then launches the player directly with a
        // title and a stream id. The screen is expected to toast the generic error and finish.
        playerKey("")
        val live = launch(LiveMatchAct::class.java, android.content.Intent(context, LiveMatchAct::class.java)
            .putExtras(LiveMatchAct.createArguments("PAK vs SA", "streamId003")))
        assertEquals(context.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        assertTrue(live.isFinishing)
    }
}
