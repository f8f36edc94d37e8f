/*
 * Dismisses the given lineup dialog whenever the attached view is clicked.
 */
package app.contest.detail

import android.view.View

class DismissClickListener(private val dialog: LineupAnnouncementDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
