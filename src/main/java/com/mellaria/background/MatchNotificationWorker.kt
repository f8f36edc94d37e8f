/*
 * Shows a one-off local notification a set time before a match's close time. scheduleReminder
 * writes a JSON MatchNotification into private SharedPreferences under the key "Reminder_<id>". It
 * then enqueues delayed unique WorkManager work with that same key as both its name and its tag.
 * When the work runs, doWork finds that tag, reads the stored JSON, and posts a notification only
 * if the close time is still ahead; it then deletes the entry. Scheduling the same match again
 * overwrites both the stored entry and the pending work. cancelReminder cancels the work but does
 * not remove the stored entry.
 */
package com.mellaria.background

import app.util.AppHelpers
import app.util.time

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build

import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.main.SplashAct

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.util.concurrent.TimeUnit

class MatchNotificationWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Always returns success, even if the JSON fails to parse, so WorkManager never retries a
     * reminder.
     */
    override fun doWork(): Result {
        val tags = this.tags
        // WorkManager also tags each request with the worker's class name; that tag lacks
        // "Reminder", so this picks out the key added by scheduleReminder.
        val reminderID = tags.find { it.contains("Reminder") }

        AppHelpers.logDebug("doWork, reminderID= $reminderID")
        val sp = getPreferences(context)
        val spEditor = sp.edit()
        val matchJson = sp.getString(reminderID, null)
        if (matchJson != null) {
            try {
                val matchNotification = Gson().fromJson<MatchNotification>(matchJson, MatchNotification::class.java)
                // Integer division truncates: a close time 14 min 50 s away gives 14, and anything
                // under a minute gives 0, which posts no notification.
                val remainingMinutes = (matchNotification.matchTimeInMillis - System.currentTimeMillis()) / 1000 / 60
                if (remainingMinutes > 0) {
                    showNotification(matchNotification, remainingMinutes.toInt())
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        // The entry is removed on every path, including a parse failure, so each stored reminder
        // is read at most once.
        spEditor.remove(reminderID)
        spEditor.apply()

        return Result.success()
    }

    fun showNotification(notification: MatchNotification, matchTimeInMinutes: Int) {

        val intent = Intent(context, SplashAct::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        // The same id serves as the PendingIntent request code and the notify id, so a new
        // reminder replaces one still on screen instead of adding a second.
        val requestId = 987
        val pendingIntent = PendingIntent.getActivity(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val channelId = "March Reminders"
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(context.getString(R.string.match_notification_title))
            .setContentText(context.getString(R.string.match_notification_body, notification.shortName, matchTimeInMinutes))
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentIntent(pendingIntent)
            .setChannelId(channelId)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Mark Android O or above device
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val channelName = "$channelId"
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val notification = builder.build()
        // Sets the default sound after build() by OR-ing it into the notification's existing
        // defaults.
        notification.defaults = notification.defaults or Notification.DEFAULT_SOUND // Notification Sound
        notificationManager.notify(requestId, notification)
    }

    /**
     * Kept from shrinking so Gson can still set the fields; the stored JSON uses the keys
     * close_datetime and short_name.
     */
    @Keep
    data class MatchNotification(
        @SerializedName("close_datetime") var matchTimeInMillis: Long,
        @SerializedName("short_name") var shortName: String
    )

    /**
     * millis is the lead time before close, for example 15 * 60 * 1000 = 900000 for
     * BEFORE_15_MINUTES.
     */
    @Keep
    enum class MatchNotificationType(val millis: Long) {
        @SerializedName("BEFORE_15_MINUTES")
        BEFORE_15_MINUTES(15 * 60 * 1000),

        @SerializedName("BEFORE_30_MINUTES")
        BEFORE_30_MINUTES(30 * 60 * 1000)
    }

    companion object {
        fun buildReminderKey(model: MatchModel): String {
            return "Reminder_${model.id}"
        }

        fun scheduleReminder(context: Context, matchModel: MatchModel, type: MatchNotificationType) {
            val sp = getPreferences(context)
            val spEditor = sp.edit()

            val matchNotification =
                MatchNotification(
                    (matchModel.closeDateTime ?: "").time("MMMMM dd, yyyy hh:mm:ss a"),
                    matchModel.shortName ?: ""
                )

            val reminderKey = buildReminderKey(matchModel)
            spEditor.putString(reminderKey, Gson().toJson(matchNotification))
            spEditor.apply()

            val builder = OneTimeWorkRequest.Builder(MatchNotificationWorker::class.java)

            val close_dateTime = matchModel.closeDateTime!!.time("MMMMM dd, yyyy hh:mm:ss a")
            // Close 60 min away with BEFORE_15_MINUTES gives (3600000 - 900000) / 60000 = 45
            // minutes of delay; leftover seconds are dropped, so the notification can fire up to a
            // minute early.
            val minutes = ((close_dateTime - System.currentTimeMillis() - type.millis) / 1000 / 60)
            builder.setInitialDelay(minutes, TimeUnit.MINUTES)
            builder.addTag(reminderKey)
            val workRequest = builder.build()


            // REPLACE cancels any pending work with this name, so only the latest schedule for a
            // match remains.
            WorkManager.getInstance(context).enqueueUniqueWork(reminderKey, ExistingWorkPolicy.REPLACE, listOf(workRequest))
        }

        /** Cancels the reminder's work (unique work named by the reminder key). */
        fun cancelReminder(context: Context, matchModel: MatchModel) {
            WorkManager.getInstance(context).cancelUniqueWork(buildReminderKey(matchModel))
        }

        /**
         * One preferences file shared by scheduleReminder and doWork; both sides must use this
         * name for the worker to find the stored entry.
         */
        fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("MatchNotification", Context.MODE_PRIVATE)
        }
    }
}
