/*
 * Turns each incoming Firebase message into a local notification that opens SplashAct, carrying
 * the message's data pairs as intent extras. The title and body come from the notification payload
 * when there is one; otherwise the app name and an empty body are used. New tokens are passed to
 * an analytics SDK.
 */
package com.seltezo.background.service.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.SplashAct
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.singular.sdk.Singular

class FcmService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // Every data entry is copied as a String so the whole map travels as extras on the
            // launch intent.
            val bundle = Bundle()
            for ((key, value) in remoteMessage.data) {
                bundle.putString(key, value)
            }

            var msgTitle: String? = getString(R.string.app_name)
            var msgBody: String? = ""

            val remoteNotification = remoteMessage.notification
            // This is a data-only message, so the defaults set above are shown.
            if (remoteNotification == null) {
                showNotification(bundle, msgTitle, msgBody)
                return
            } else {
                msgTitle = remoteNotification.title
                msgBody = remoteNotification.body
            }

            showNotification(bundle, msgTitle, msgBody)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        //analytics
        Singular.setFCMDeviceToken(token)
    }

    private fun showNotification(bundle: Bundle?, msgTitle: String?, msgBody: String?) {
        val intent = Intent(this, SplashAct::class.java)
        // CLEAR_TOP plus NEW_TASK lets the service start SplashAct from outside an activity,
        // reusing an existing instance instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        intent.putExtras(bundle)


        // The app name serves as both the channel id and the channel's user-visible name.
        val notificationChannelId = getString(R.string.app_name)
        val random = java.util.Date().time.toString()

        // The id is the last five digits of the current millisecond time, so "…04217" becomes
        // 4217. It is used as both the request code and the notification id, so close
        // notifications usually get separate entries.
        val requestId = random.substring(random.length - 5).toInt()

        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        // FLAG_UPDATE_CURRENT replaces the extras when a request code repeats.
        val pendingIntent = PendingIntent.getActivity(
            this, requestId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationBuilder = NotificationCompat.Builder(this, notificationChannelId)
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon)
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setChannelId(notificationChannelId)
        notificationBuilder.setContentTitle(msgTitle)
        notificationBuilder.setContentText(msgBody)
        notificationBuilder.setAutoCancel(true)
        val notification = notificationBuilder.build()
        // The default sound is added on top of whatever defaults the builder set.
        notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before notify. Creating one that already exists does not
            // change its importance.
            val channel = NotificationChannel(
                notificationChannelId,
                notificationChannelId,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager.notify(requestId, notification)
    }
}
