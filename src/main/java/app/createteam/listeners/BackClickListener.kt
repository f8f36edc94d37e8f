/*
 * Handles back on team creation. With any player selected it first shows a discard-changes
 * confirmation; otherwise it goes back at once.
 */
package app.createteam.listeners

import android.view.View
import app.util.AppHelpers
import app.wickets.ui.Action
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.dashboard.home.activity.CreateTeamsAct

class BackClickListener(val activity: CreateTeamsAct) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A count of zero means no selection would be lost, so no dialog is shown.
        if (activity.selectedPlayerCount > 0) {
            AppHelpers.showConfirmDialog(
                    activity,
                    activity.getString(R.string.go_back_to_team),
                    activity.getString(R.string.discard_changes_confirm_text),
                    activity.getString(R.string.yes), object : Action {
                override fun execute() {
                    activity.goBack()
                }
            })
        } else {
            activity.goBack()
        }
    }
}
