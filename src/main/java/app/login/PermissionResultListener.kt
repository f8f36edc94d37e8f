/*
 * Starts the DownloadManager download for the given helper once a permission request comes back
 * fully granted.
 */
package app.login

import android.content.pm.PackageManager
import app.login.AppUpdateHelper.Companion.startDownload
import app.login.permission.request.PermissionCallback
import app.login.permission.request.PermissionResult

/**
 * A implementation for [PermissionCallback] that checks if all permissions have been granted and if so starts the update downloading
 *
 * @see [startDownload]
 * @see [PermissionResult]
 */
class PermissionResultListener(private val helper: AppUpdateHelper) : PermissionCallback {

    override fun onPermissionResult(result: PermissionResult) {
        val grantResults = result.grantResults
        // A null or empty grant array counts as denied, as an interrupted request can return no
        // results; one denial is enough to skip the download, and nothing is reported to the
        // caller.
        val hasPermission = grantResults != null && grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (hasPermission) {
            startDownload(helper)
        }
    }
}
