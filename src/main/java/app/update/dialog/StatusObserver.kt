/*
 * Maps download-state changes to the UpdateDialog. The first DownloadState constant shows the
 * progress views. The third shows a toast and closes the dialog, and if the check result is UPDATE
 * it also posts true to isDownloading. Other states do nothing.
 */
package app.update.dialog

import app.util.AppHelpers
import android.widget.Toast
import androidx.lifecycle.Observer
import app.login.AppUpdateHelper

class StatusObserver<T>(private val dialog: UpdateDialog) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // A non-null value that is not a DownloadState throws ClassCastException here; null is
        // logged and ignored.
        val state = t as AppUpdateHelper.DownloadState?
        AppHelpers.logDebug("Update Status= ${state?.name}")
        if (state != null) {
            // the states are matched by their position in DownloadState
            when (state.ordinal) {
                0 -> {
                    dialog.showDownloadProgress()
                }
                2 -> {
                    Toast.makeText(
                        dialog.context!!,
                        "Could not download update!",
                        Toast.LENGTH_SHORT
                    ).show()
                    dialog.dismiss()
                    if (AppUpdateHelper.updateResult.value == AppUpdateHelper.UpdateCheckResult.UPDATE) {
                        AppUpdateHelper.isDownloading.postValue(true)
                    }
                }
            }
        }
    }
}
