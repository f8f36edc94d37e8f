/*
 * Checks the server for a newer app build, publishes the verdict, and downloads and installs the
 * APK with progress reporting. getAppVersion enqueues a request whose reply reaches onSuccess or
 * onError, which fill the companion's shared state (targetVersion, downloadUrl,
 * inAppUpdateEnabled) and post an UpdateCheckResult. A download then either streams the file
 * itself through downloadApk, resuming from bytes already on disk and broadcasting percentages, or
 * hands it to the system DownloadManager through enqueueDownload. Because this state lives in the
 * companion object, every instance sees the same values, and appContext must be set before any
 * notification, broadcast or enqueueDownload call, since those dereference it with !!.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.game.BuildConfig
import app.network.api.ApiCallback
import app.network.api.RequestManager
import app.util.AppHelpers
import kotlinx.coroutines.launch
import app.network.api.ResponseListener
import com.abilitygames.elevenwicktes.R
import com.google.gson.JsonElement
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class AppUpdateHelper : ViewModel(), KoinComponent, ResponseListener<Any> {

    /**
     * One Intent reused for every progress broadcast; each call overwrites its progress extra, so
     * receivers only ever read the latest value.
     */
    val progressIntent = Intent().apply {
        action = "action_download"
    }
    /**
     * Resolved lazily from Koin on first access, so a missing RequestManager binding fails only
     * when getAppVersion runs.
     */
    private val updateService by inject<RequestManager>()

    /** Asks the server for the current app versions (MoreModule.getAppVersion, reply code 49). */
    fun getAppVersion() {
        // The !! throws if getMoreModule returns null; code 49 routes the reply to the action ==
        // 49 branch of onSuccess.
        updateService.getApi().getMoreModule()!!.getAppVersion().also {
            it.enqueue(ApiCallback(this, 49))
            updateService.addCall(AppUpdateHelper::class.java.simpleName, it)
        }
    }

    /** Downloads the APK in the background; progress and the result arrive through downloadState. */
    fun downloadUpdate(context: Context) {
        // The application context is passed so the download work does not hold on to an Activity.
        viewModelScope.launch { downloadCoroutine(this@AppUpdateHelper, context.applicationContext) }
    }

    /** Opens the system installer on the downloaded APK. */
    fun installNow(context: Context) {
        context.startActivity(Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
            // On API 24+ this is a FileProvider content URI, which is why read permission is
            // granted to the installer below.
            setDataAndType(getApkUri(context), "application/vnd.android.package-archive")
            // NEW_TASK lets this start from a non-Activity context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        })
    }

    override fun onSuccess(responseData: Any, action: Int, id: Int) {
        // Replies with any other action code are ignored and nothing is posted.
        if (action == 49) {
            if (responseData is JsonElement) {
                try {
                    // Free and paid builds read different keys; a missing key yields 0, which
                    // never passes the 10061 threshold below.
                    val serverGameVersion = responseData.asJsonObject.get(
                        if (!BuildConfig.FREE_VERSION) {
                            "android-version"
                        } else {
                            "android-free-version"
                        }
                    )?.asInt ?: 0
                    val serverForceGameVersion = responseData.asJsonObject.get(
                        if (!BuildConfig.FREE_VERSION) {
                            "android-force-version"
                        } else {
                            "android-free-force-version"
                        }
                    )?.asInt ?: 0
                    // These are stored whatever the check result, so later download calls use the
                    // link from the latest reply.
                    inAppUpdateEnabled = AppHelpers.getJsonElement(responseData, "inAppUpdate")?.asBoolean ?: false
                    downloadUrl = AppHelpers.getString(responseData, "android_link") ?: ""
                    // Worked cases: regular 10070 and force 10065 take the first branch, forcing
                    // 10070; force 10065 with regular 10063 takes the second, forcing 10065; force
                    // 0 with regular 10070 gives a plain UPDATE to 10070; neither above 10061
                    // gives NO_UPDATE and leaves targetVersion as it was.
                    when {
                        (10061 < serverGameVersion &&
                                10061 < serverForceGameVersion &&
                                serverGameVersion > serverForceGameVersion) -> {
                            targetVersion = serverGameVersion
                            updateResult.postValue(UpdateCheckResult.FORCE_UPDATE)
                        }
                        serverForceGameVersion > 10061 -> {
                            targetVersion = serverForceGameVersion
                            updateResult.postValue(UpdateCheckResult.FORCE_UPDATE)
                        }
                        serverGameVersion > 10061 -> {
                            targetVersion = serverGameVersion
                            updateResult.postValue(UpdateCheckResult.UPDATE)
                        }
                        else -> {
                            updateResult.postValue(UpdateCheckResult.NO_UPDATE)
                        }
                    }
                } catch (_: Exception) {
                    // Any parse failure, such as a non-object reply or a non-numeric version, is
                    // reported as NO_UPDATE rather than an error.
                    updateResult.postValue(UpdateCheckResult.NO_UPDATE)
                }
            } else {
                // A reply that is not JSON counts as a failed check.
                updateResult.postValue(UpdateCheckResult.CHECK_UPDATE_ERROR)
            }
        }
    }

    override fun onError(errorMessage: String, action: Int, id: Int) {
        // Posted for every error, whatever the action code.
        updateResult.postValue(UpdateCheckResult.CHECK_UPDATE_ERROR)
    }

    /**
     * Outcome of a version check, posted to updateResult for observers.
     */
    enum class UpdateCheckResult {
        UPDATE,
        FORCE_UPDATE,
        NO_UPDATE,
        CHECK_UPDATE_ERROR
    }

    enum class DownloadState {
        DOWNLOADING,
        DOWNLOAD_FINISH, DOWNLOAD_ERROR, INSTALLING,
    }

    companion object {

        /**
         * postValue lets these be set from the network callback or the IO thread; observers
         * receive the value on the main thread.
         */
        val updateResult = MutableLiveData<UpdateCheckResult?>()
        val downloadState = MutableLiveData<DownloadState?>()
        /**
         * Names the APK file as <targetVersion>.apk in both download paths and in getApkFile, so
         * it must be set by a successful check before downloading or installing.
         */
        var targetVersion = 0
        var downloadUrl: String? = null
        var inAppUpdateEnabled = false
        val isDownloading = MutableLiveData(false)
        var appContext: Context? = null
        /**
         * Holds the id returned by DownloadManager.enqueue in enqueueDownload.
         */
        var downloadId: Long? = null

        /**
         * Blocking; downloadCoroutine runs it on Dispatchers.IO. Returns true at once when
         * isApkDownloaded finds a complete file, otherwise true only if the whole stream is read
         * without an exception.
         */
        fun downloadApk(updateHelper: AppUpdateHelper, context: Context): Boolean {
            downloadState.postValue(DownloadState.DOWNLOADING)
            var success = false
            if (updateHelper.isApkDownloaded(context)) {
                return true
            } else {
                var inputStream: InputStream? = null
                try {
                    // This is filesDir/apk/<targetVersion>.apk, the same path getApkFile returns
                    // on API 24+.
                    val appDir = File(context.filesDir, "/apk")
                    appDir.mkdirs()
                    val outputFile = File(appDir, "$targetVersion.apk")
                    if (!outputFile.exists()) {
                        appDir.delete()
                        appDir.mkdirs()
                    }
                    val url = URL(downloadUrl)
                    // The total size is read over a separate connection so the ranged request below can still be configured
                    val len1 = (URL(downloadUrl).openConnection() as HttpURLConnection).contentLength
                    val c = url.openConnection() as HttpURLConnection
                    c.requestMethod = "GET"
                    // Asks for bytes from the current file length onward: a 4000-byte partial file
                    // sends bytes=4000-, an empty file asks for everything from byte 0.
                    c.setRequestProperty("Range", "bytes=" + outputFile.length() + "-")
                    c.connect()
                    // Appends when partial data exists, so resumed bytes follow the ones already
                    // written.
                    val fos = if (outputFile.length() == 0L) FileOutputStream(outputFile) else FileOutputStream(outputFile, true)
                    inputStream = c.inputStream
                    val buffer = ByteArray(1024)
                    var len2: Int
                    // Starts from the bytes already on disk, so a resumed download reports its
                    // true percentage.
                    var progressAcc: Long = outputFile.length()
                    var progress = -1
                    var adjustProgress: Int = -1
                    while ((inputStream.read(buffer).also { len2 = it }) != -1) {
                        progressAcc += len2
                        // Percentage of the total from the separate connection, e.g. 5242880 of
                        // 10485760 bytes gives 50; a zero length throws ArithmeticException, which
                        // the catch below turns into a failure.
                        val percentage = ((progressAcc * 100) / len1).toInt()
                        // progress advances one step per broadcast and adjustProgress latches when
                        // it meets the percentage. When the percentage climbs one point at a time,
                        // each value is sent on its first chunk only: chunks at 0,0,1,1 broadcast
                        // 0 then 1. After a jump of several points, or a resume, the same value is
                        // sent on successive chunks until progress catches up.
                        if (percentage == progress) {
                            AppHelpers.logInfo("progress $percentage")
                            adjustProgress = percentage
                        }
                        if (percentage != adjustProgress) {
                            progress++
                            updateHelper.broadcastProgress(percentage)
                            showProgressNotification(percentage)
                        }
                        fos.write(buffer, 0, len2)
                    }
                    fos.close()
                    c.disconnect()
                    // Set only after the stream reaches its end.
                    success = true
                } catch (n: FileNotFoundException) {
                    // Both catches log and leave success false, which downloadCoroutine reports as
                    // DOWNLOAD_ERROR.
                    AppHelpers.logError("FileNotFoundException! $n")
                } catch (e: Exception) {
                    AppHelpers.logError("Exception $e")
                } finally {
                    inputStream?.close()
                }
            }
            return success
        }

        /**
         * Called by PermissionResultListener; this path uses the system DownloadManager, not
         * downloadApk.
         */
        fun startDownload(updateHelper: AppUpdateHelper) {
            updateHelper.enqueueDownload()
        }

        /**
         * Removes notification 111, the progress one; does nothing while appContext is null.
         */
        fun cancelNotification() {
            (appContext?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                ?.cancel(111)
        }

        fun getApkUri(context: Context): Uri {
            // The authority is <package>.fileprovider on API 24+; older versions get a plain file
            // URI to the public Downloads copy.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context,
                    context.applicationContext.packageName.toString() + ".fileprovider",
                    getApkFile(context))
            } else {
                Uri.fromFile(getApkFile(context))
            }
        }

        fun getApkFile(context: Context): File {
            // On API 24+ this is the private file downloadApk writes; below that it is the public
            // Downloads file named the way enqueueDownload names it.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File(context.filesDir, "/apk/$targetVersion.apk")
            } else {
                val externalPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS)
                File(externalPath, "/$targetVersion.apk")
            }
        }

        fun showProgressNotification(progress: Int) {
            // Without appContext or below API 24 no progress notification is posted, and progress
            // is reported only through broadcasts.
            if (appContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val title = appContext!!.getString(R.string.downloading_update_title)
                val description = appContext!!.getString(R.string.downloading_update_message)
                showNotification(title, description, progress = progress)
            }
        }

        fun showNotification(
                title: String, message: String,
                action: NotificationCompat.Action? = null,
                progress: Int? = null,
        ) {
            // Builder and channel both use the id "update", so the channel registered below is the
            // one the notification targets.
            val builder = NotificationCompat.Builder(appContext!!, "update")
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setChannelId("update")
            action?.let { builder.addAction(it) }
            progress?.let {
                builder.setProgress(100, it, false)
            }
            val notification = builder.build()
            // Progress notifications are muted so that each percentage update makes no sound.
            if (progress != null) {
                notification.sound = null
            }
            val notificationManager =
                appContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is registered on every call on API 26+, before notify, because
            // notifications there must belong to a created channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel("update", "update",
                    NotificationManager.IMPORTANCE_DEFAULT)
                if (progress != null) {
                    channel.setSound(null, null)
                }
                notificationManager.createNotificationChannel(channel)
            }
            // Progress always uses id 111, so each update replaces the previous one; a
            // notification with an action cancels 111 and goes out under 112, so it replaces the
            // progress bar and later progress updates do not overwrite it.
            var id = 111
            if (action != null) {
                notificationManager.cancel(id)
                id = 112
            }
            notificationManager.notify(id, notification)
        }
    }

    /**
     * Hands the download to the system DownloadManager, saving to public Downloads as
     * <targetVersion>.apk, the path getApkFile returns below API 24. Completion is not observed
     * here; only downloadId is kept.
     */
    fun enqueueDownload() {
        downloadState.postValue(DownloadState.DOWNLOADING)
        val title = appContext!!.getString(R.string.downloading_update_title)
        val description = appContext!!.getString(R.string.downloading_update_message)
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
            .setTitle(title)
            .setDescription(description)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/$targetVersion.apk")
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        request.allowScanningByMediaScanner()

        val downloadManager =
            appContext!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        downloadId = downloadManager.enqueue(request)
    }

    /**
     * Compares the local file size with Content-Length from a new GET whose body is never read. A
     * missing file, a size mismatch, an unknown length or any exception all give false.
     */
    fun isApkDownloaded(context: Context): Boolean {
        try {
            val url = URL(downloadUrl)
            val c = url.openConnection() as HttpURLConnection
            c.requestMethod = "GET"
            c.connect()
            val outputFile = getApkFile(context)
            return (outputFile.exists() && outputFile.length() == c.contentLength.toLong()).apply {
                c.disconnect()
            }
        } catch (n: FileNotFoundException) {
            AppHelpers.logError("FileNotFoundException! $n")
        } catch (e: Exception) {
            AppHelpers.logError("Exception $e")
        }
        return false
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this process for
     * action_download; requires appContext.
     */
    fun broadcastProgress(progress: Int) {
        AppHelpers.logInfo("File is Downloaded $progress %")
        progressIntent.putExtra("progress", progress)
        LocalBroadcastManager.getInstance(appContext!!).sendBroadcast(progressIntent)
    }
}
