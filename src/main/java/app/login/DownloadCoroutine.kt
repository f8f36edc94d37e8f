/*
 * Runs the in-app APK download off the main thread and turns its outcome into state and
 * notifications. downloadApk does the blocking work on Dispatchers.IO. Success posts
 * DOWNLOAD_FINISH and, on API 24+ with appContext set, replaces the progress notification with one
 * offering to install. Failure posts DOWNLOAD_ERROR and removes the progress notification.
 */
package app.login

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.login.AppUpdateHelper.Companion.appContext
import app.login.AppUpdateHelper.Companion.cancelNotification
import app.login.AppUpdateHelper.Companion.downloadApk
import app.login.AppUpdateHelper.Companion.downloadState
import app.login.AppUpdateHelper.Companion.getApkUri
import app.login.AppUpdateHelper.Companion.showNotification
import app.login.AppUpdateHelper.DownloadState
import com.abilitygames.elevenwicktes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadCoroutine(updateHelper: AppUpdateHelper, context: Context) {
    withContext(Dispatchers.IO) {
        val downloaded = downloadApk(updateHelper, context)
        if (downloaded) {
            downloadState.postValue(DownloadState.DOWNLOAD_FINISH)
            // The same version check that gates progress notifications, so the install prompt only
            // appears where progress could have been shown.
            if (appContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val title = appContext!!.getString(R.string.install_update_title)
                val description = appContext!!.getString(R.string.install_update_message)
                val actionName = appContext!!.getString(R.string.install_update_action_install_now)
                val intent = Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
                    setDataAndType(
                        getApkUri(appContext!!),
                        "application/vnd.android.package-archive"
                    )
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // Request code 111 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
                // its extras each time; FLAG_IMMUTABLE is mandatory when targeting API 31+.
                val action = NotificationCompat.Action.Builder(
                    0,
                    actionName,
                    PendingIntent.getActivity(
                        appContext,
                        111,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                ).build()
                // Passing an action makes showNotification cancel progress id 111 and post under
                // 112.
                showNotification(title, description, action)
            }
        } else {
            downloadState.postValue(DownloadState.DOWNLOAD_ERROR)
            cancelNotification()
        }
    }
}
