/*
 * After confirmation, clears every selected player, pushes the change through the role LiveData
 * and refreshes each tab. Nothing happens when no player is selected.
 */
package app.createteam.listeners

import android.view.View
import app.util.AppHelpers
import app.wickets.ui.Action
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.PlayerRoleModel
import com.mellaria.main.dashboard.home.activity.CreateTeamsAct

class ClearTeamClickListener(val activity: CreateTeamsAct) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.selectedPlayerCount > 0) {
            AppHelpers.showConfirmDialog(
                    activity,
                    activity.getString(R.string.clear_team),
                    activity.getString(R.string.clear_selcted_player_string),
                    activity.getString(R.string.yes), object : Action {
                override fun execute() {
                    (activity.playerRoleLiveData.value as ArrayList<PlayerRoleModel>?)?.run {
                        // Flags are cleared in place on the existing role models; a null LiveData
                        // value skips this loop.
                        for (model in this) {
                            for (player in model.players.orEmpty()) {
                                player.isPlayerSelected = false
                            }
                        }
                    }


                    // Reassigning the same object makes LiveData notify its observers, such as
                    // SelectedPlayersObserver, so counts and tab titles are recomputed after the
                    // in-place edit.
                    activity.playerRoleLiveData.value = activity.playerRoleLiveData.value
                    // Each tab fragment's list is redrawn so deselected players no longer appear
                    // picked.
                    for (tabFragment in activity.fragments) {
                        tabFragment.refreshAdapter()
                    }
                }
            })
        }
    }
}
