/*
 * Handles clicks on a team-preview player row: for the ll_main view it builds a player list and
 * opens PlayerInfoAct at the clicked player's position, taking mode, match and category from the
 * owning TeamPreviewFragment.
 */
package app.contest.create

import android.view.View
import app.base.BaseAct
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.main.dashboard.matchdetails.activity.PlayerInfoAct

class PlayerClickHandler2(private val owner: TeamPreviewFragment) :
    (View, MyTeamPlayerModel, Int) -> Unit {
    override fun invoke(view: View, item: MyTeamPlayerModel, pos: Int) {
        when (view.id) {
            R.id.ll_main -> {
                val listAllPlayers = ArrayList<MyTeamPlayerModel>()
                // Mode 1 passes only the clicked player, so its index is 0; other modes flatten
                // every role group in order, skipping null lists.
                if (owner.listMode == 1) {
                    listAllPlayers.add(item)
                } else {
                    owner.playerRoles?.forEach { listOfPlayers ->
                        listAllPlayers.addAll(listOfPlayers.players ?: emptyList() )
                    }
                }

                PlayerInfoAct.start(
                    activity = owner.requireActivity() as BaseAct,
                    playerList = listAllPlayers,
                    isSeasonInfo = owner.listMode,
                    matchModel = owner.matchModel!!,
                    gameCategory = owner.matchKey,
                    teamNumber = listAllPlayers.indexOf(item)
                )
            }
        }
    }
}
