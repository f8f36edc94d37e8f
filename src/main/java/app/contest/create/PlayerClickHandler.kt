/*
 * Opens the player info screen when a row or its horizontal scroll child is clicked. Other view
 * ids are ignored.
 */
package app.contest.create

import android.view.View
import app.base.BaseAct
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.main.dashboard.matchdetails.activity.PlayerInfoAct

class PlayerClickHandler(val fragment: PlayerStatsFragment) {
    fun onPlayerClicked(view: View, playerModel: MyTeamPlayerModel, position: Int) {
        when (view.id) {
            R.id.horizontal_scroll_child, R.id.ll_main -> {
                // Throws if the fragment has no activity or no match. A null teamId is passed as
                // an empty string, and position tells the screen which player was clicked.
                PlayerInfoAct.start(
                    fragment.activity!! as BaseAct,
                    fragment.players,
                    fragment.formatId,
                    fragment.match!!,
                    fragment.teamId ?: "",
                    position
                )
            }
            else -> {
            }
        }
    }
}
