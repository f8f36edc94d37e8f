/*
 * Feeds RemoteMessages straight to an FcmService created through Robolectric and inspects what it
 * posts. receive expects exactly one notification on the shadow NotificationManager and returns
 * it. The saved Intent of that notification's content intent shows which activity a tap opens and
 * with which extras. The tests cover a push with a notification part, a data-only push whose title
 * falls back to the app name, and a new token being passed on to Singular.
 */
package com.seltezo.background.service.fcm

import android.app.NotificationManager
import android.os.Bundle
import app.AppTest
import com.abilitygames.elevenwicktes.R
import com.google.firebase.messaging.RemoteMessage
import com.mellaria.main.SplashAct
import com.singular.sdk.Singular
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FcmServiceTest : AppTest() {

    private fun receive(message: RemoteMessage): android.app.Notification {
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        service.onMessageReceived(message)
        return shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
    }

    @Test
    fun aPushBecomesANotificationThatOpensTheAppWithItsData() {
        val bundle = Bundle().apply {
            // The gcm.n. keys make up the message's notification part (its title and body);
            // match_id travels as plain data.
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Toss done"); putString("gcm.n.body", "IND chose to bat"); putString("match_id", "1")
        }
        val shown = receive(RemoteMessage(bundle))
        assertEquals("Toss done", shadowOf(shown).contentTitle)
        assertEquals("IND chose to bat", shadowOf(shown).contentText)
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashAct::class.java.name, opens.component!!.className)
        assertEquals("1", opens.getStringExtra("match_id"))
    }

    @Test
    fun aDataOnlyPushIsTitledWithTheAppName() {
        // The Builder adds data only, so the message carries no notification title to show.
        val shown = receive(RemoteMessage.Builder("sender").addData("match_id", "2").build())
        assertEquals(context.getString(R.string.app_name), shadowOf(shown).contentTitle)
        assertEquals("2", shadowOf(shown.contentIntent).savedIntent.getStringExtra("match_id"))
    }

    @Test
    fun aNewTokenIsHandedToAttribution() {
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("device-token-1")
        assertEquals("device-token-1", Singular.fcmDeviceToken)
    }
}
