/*
 * Mirrors download progress broadcasts into the UpdateDialog's bar and percent label, and closes
 * the dialog when 100 arrives.
 */
package app.update.dialog

import app.util.AppHelpers
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.ProgressBar
import android.widget.TextView
import app.game.ViewIds

class ProgressReceiver(private val dialog: UpdateDialog) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        AppHelpers.logDebug("onrecieve called")

        if (intent != null) {
            // A missing extra reads as 0.
            val progress = intent.getIntExtra("progress", 0)
            try {
                // Broadcasts arriving while the dialog is not resumed are dropped, including a 100
                // that would dismiss it.
                if (dialog.isResumed) {
                    dialog.requireView().findViewById<ProgressBar>(  ViewIds.pb_download).progress=progress
                    dialog.requireView().findViewById<TextView>(ViewIds.tv_progress).text = "$progress %"
                    if (progress == 100) {
                        dialog.dismiss()
                    }
                }
            } catch (e: Exception) {
                // View lookup failures are printed, not rethrown.
                e.printStackTrace()
            }
        }
    }
}
