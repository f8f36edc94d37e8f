/*
 * Hosts the home dashboard: initViews shows HomeContainerFrag, sends the launch intent through the
 * dynamic-link lookup and watches the app update download state. The launch intent and every later
 * intent from onNewIntent go through handleDynamicLinkIntent. It asks Firebase Dynamic Links for
 * link data and falls back to the intent's own data URI when there is none or the lookup fails.
 * openDynamicLink then starts JoinPrivateLeagueAct only when the URI has sporttype, matchid and
 * code.
 */
package com.mellaria.main.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.base.BaseAct
import app.util.AppHelpers
import app.dashboard.home.HomeContainerFrag
import app.game.BuildConfig
import app.login.AppUpdateHelper
import app.util.toCamelCase
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.dashboard.matchdetails.activity.JoinPrivateLeagueAct
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.JsonArray

class HomeAct : BaseAct() {
    override fun getScreenName(): String = HomeAct::class.java.simpleName

    override fun getLayoutId(): Int = R.layout.act_home

    override fun initViews() {
        // loadOnCreate is set here, before showFragment, so it is already in place when the
        // fragment begins its lifecycle.
        val homeContainerFrag = HomeContainerFrag().apply {
            loadOnCreate = true
        }
        // InnerLoginAct.openFragment passes its named arguments in this same order, so this call
        // means no state loss, no back stack entry, no extras and no animation; the seventh flag
        // is also false.
        this.showFragment(
            homeContainerFrag,
            R.id.container,
            false,
            false,
            null,
            false,
            false
        )

        handleDynamicLinkIntent(intent)

        // The observer is bound to this activity's lifecycle. Every state is logged, and state may
        // be null (hence the safe call), but only DOWNLOAD_ERROR shows a toast.
        AppUpdateHelper.downloadState.observe(this, Observer { state ->
            AppHelpers.logDebug("Update Status= ${state?.name}")
            if (state == AppUpdateHelper.DownloadState.DOWNLOAD_ERROR) {
                Toast.makeText(applicationContext, "Could not download update!", Toast.LENGTH_SHORT)
                    .show()
            }
        })

    }

    /**
     * The new intent is handled before super runs; getIntent() still returns the earlier intent
     * here, because Activity.onNewIntent does not replace it.
     */
    override fun onNewIntent(intent: Intent) {
        handleDynamicLinkIntent(intent)

        super.onNewIntent(intent)
    }

    /**
     * Both listeners are registered with the activity, so they are removed when it stops. A lookup
     * that succeeds with no link data and a lookup that fails both fall back to intent.data, so
     * plain deep links still reach openDynamicLink.
     */
    fun handleDynamicLinkIntent(intent: Intent) {
        AppHelpers.logDebug("DynamicLink, handleIntent")
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                var deepLink: Uri? = null
                AppHelpers.logDebug("DynamicLink, getDynamicLink:onSuccess, link= ${pendingDynamicLinkData?.link}")
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                    openDynamicLink(this, deepLink)
                } else {
                    AppHelpers.logDebug("DynamicLink, getDynamicLink: could not get dynamic link data")
                    openDynamicLink(this, intent.data)
                }
            }
            .addOnFailureListener(this) { e ->
                AppHelpers.logError("DynamicLink, getDynamicLink:onFailure: ${e.message}")
                openDynamicLink(this, intent.data)
            }
    }

    companion object {
        val NO_INSTANCE: HomeAct? = null

        // The "sports-types" tab list (BaseAct loads it once); GameTabRegistry and HomeFragment read it.
        var dynamicLinkData = MutableLiveData<JsonArray>()

        /**
         * Opens the private league join screen for an invitation deep link.
         */
        private fun openDynamicLink(act: HomeAct, deepLink: Uri?) {
            // Debug builds return here, so in them no link ever opens a screen.
            if (BuildConfig.DEBUG)
                return

            AppHelpers.logDebug("DynamicLink, handleIntent, LinkData= $deepLink")
            val gameName = deepLink?.getQueryParameter("sporttype")
            val matchId = deepLink?.getQueryParameter("matchid")
            val invitationCode = deepLink?.getQueryParameter("code")
            // A null URI, or a link missing any of the three parameters, is ignored; for example,
            // ?sporttype=cricket&matchid=7 with no code does nothing.
            if (gameName != null && matchId != null && invitationCode != null) {
                AppHelpers.logDebug(
                    "DynamicLink, Game name= $gameName, Match ID= $matchId, Invitation Code= $invitationCode"
                )
                // The bundle uses numeric string keys: key 14 is set to null and key 22 to 1, and
                // the other keys carry the camel-cased game name, the match ID and the invitation
                // code.
                val mGameName = gameName.toCamelCase()
                val data = Bundle()
                data.putSerializable("14", null)
                data.putString("15", mGameName)
                data.putInt("22", 1)
                data.putString("54", matchId)
                data.putString("55", invitationCode)
                act.startActivityWithAnim(
                    JoinPrivateLeagueAct::class.java,
                    bundle = data
                )
                // Clears the data URI on the activity's current intent and sets that same intent
                // back, so a later fallback read of intent.data finds no invitation to open again.
                with(act) {
                    act.intent.apply {
                        this.data = null
                    }
                    act.intent = act.intent
                }
            }
        }

    }


}
