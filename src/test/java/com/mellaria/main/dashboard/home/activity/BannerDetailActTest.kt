/*
 * Opens the banner detail screen with a seed banner chosen by its screen value. It checks the
 * title, the button label, the description and what proceed does. For a deposit banner, proceed
 * opens the deposit screen for a logged-in user and the login screen otherwise; for a share banner
 * it just closes the screen. The banner is parsed from the backend's JSON into a BannerModel with
 * Gson and passed in the extra keyed "46".
 */
package com.mellaria.main.dashboard.home.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.AppTest
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.google.gson.Gson
import com.mellaria.api.model.home.BannerModel
import com.mellaria.main.dashboard.InnerLoginAct
import com.mellaria.main.dashboard.profile.crypto.DepositCryptoAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BannerDetailActTest : AppTest() {

    /** The detail screen of the seed's home banner with [screen], as the home tab opens it. */
    private fun open(screen: String): BannerDetailAct {
        // Banners whose screen is missing or JSON null are skipped, and first() throws if no seed
        // banner has the screen asked for.
        val banner = Gson().fromJson(backend.state.home.banners.first { it["screen"]?.takeIf { s -> !s.isJsonNull }?.asString == screen }, BannerModel::class.java)
        return launch(BannerDetailAct::class.java, Intent(context, BannerDetailAct::class.java).putExtra("46", banner))
    }

    private fun text(act: BannerDetailAct, id: Int) = act.findViewById<TextView>(id).text.toString()

    @Test
    fun depositBannerShowsItsOfferAndOpensTheDeposit() {
        loginAs()
        val act = open("deposit")
        assertEquals(act.getString(R.string.title_deposit), text(act, ViewIds.txt_title))
        assertEquals(act.getString(R.string.deposit), text(act, ViewIds.btn_proceed))
        assertEquals("Deposit and play the big leagues", text(act, ViewIds.tv_banner_description))
        act.findViewById<View>(ViewIds.btn_proceed).performClick()
        val started = shadowOf(act).nextStartedActivityForResult
        assertEquals(DepositCryptoAct::class.java.name, started.intent.component!!.className)
        // The deposit screen is started for a result with request code 104.
        assertEquals(104, started.requestCode)
    }

    @Test
    fun depositBannerAsksALoggedOutUserToLogIn() {
        val act = open("deposit")
        act.findViewById<View>(ViewIds.btn_proceed).performClick()
        // Without loginAs, proceed starts InnerLoginAct as a plain start instead of the deposit
        // screen.
        assertEquals(InnerLoginAct::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    @Test
    fun referBannerProceedClosesTheScreen() {
        val act = open("share")
        assertEquals(act.getString(R.string.title_refer_friend), text(act, ViewIds.txt_title))
        assertEquals(act.getString(R.string.share), text(act, ViewIds.btn_proceed))
        act.findViewById<View>(ViewIds.btn_proceed).performClick()
        assertTrue(act.isFinishing)
    }
}
