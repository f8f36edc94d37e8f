/*
 * Handles clicks inside a player row of the team builder. A click on the profile image opens the
 * player info screen for that one player. A click on the row toggles the player's selection.
 * Unselecting is always allowed, but selecting needs validateSelection(player, true) to pass.
 */
package app.contest.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAct
import app.contest.detail.CreateTeamFragment
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.main.dashboard.home.activity.CreateTeamsAct
import com.mellaria.main.dashboard.matchdetails.activity.PlayerInfoAct

class PlayerClickHandler(private val fragment: CreateTeamFragment) :
    Function3<View, MyTeamPlayerModel, Int, Unit> {
    override fun invoke(view: View, clickPlayer: MyTeamPlayerModel, p: Int) {
        when (view.id) {
            R.id.iv_player_profile -> PlayerInfoAct.start(
                fragment.activity!! as BaseAct,
                arrayListOf(clickPlayer),
                1,
                fragment.match,
                fragment.gameCategory,
                0
            )
            R.id.ll_main -> {
                if (clickPlayer.isPlayerSelected || fragment.validateSelection(
                        clickPlayer,
                        true
                    )
                ) {
                    // After the toggle, the whole list is redrawn so every row's dimming is
                    // checked again. The role LiveData is then given its own value only to notify
                    // its observers, and !! requires that a value is already set.
                    clickPlayer.isPlayerSelected = !clickPlayer.isPlayerSelected
                    (fragment.getCachedView(ViewIds.rv_team_player_list) as RecyclerView?)?.adapter?.notifyDataSetChanged()
                    (fragment.activity as CreateTeamsAct).playerRoleLiveData.value =
                        (fragment.activity as CreateTeamsAct).playerRoleLiveData.value!!
                }
            }
        }
    }
}
