/*
 * Binds a two-column lineup row from a pair of players. The second column is blanked when the pair
 * has no second player. Each column's marker view is shown only when that player's id, as a
 * string, is in the dialog's selectedPlayerIds.
 */
package app.contest.detail

import app.util.AppHelpers
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.helper.custom.CircularImageView

class PlayerPairRenderer(private val owner: LineupAnnouncementDialog) : (RecyclerView.ViewHolder, Int, Pair<Any, Any?>) -> Unit {
    override fun invoke(viewHolder: RecyclerView.ViewHolder, position: Int, item: Pair<Any, Any?>) {
        // The first element must be a MyTeamPlayerModel, or this cast throws ClassCastException.
        val playerOne = item.first as MyTeamPlayerModel
        // The nullable cast turns a null second element into a null player rather than throwing.
        val playerTwo = item.second as MyTeamPlayerModel?

        viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_player_1_name).text = playerOne.getPlayerShortName()
        viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_player_1_role).text = playerOne.playerRole
        AppHelpers.loadImage(viewHolder.itemView.findViewById<CircularImageView>(ViewIds.iv_player_1_image), playerOne.playerImg, null, R.drawable.ic_user_placeholder, false)
        // Ids are compared as strings, so selectedPlayerIds must hold the same toString form of
        // playerId.
        viewHolder.itemView.findViewById<View>(ViewIds.player_1_view).visibility = if (owner.selectedPlayerIds.contains(playerOne.playerId.toString())) View.VISIBLE else View.GONE

        // With no second player, the name and role become empty and the image call gets an empty
        // URL with the placeholder drawable.
        viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_player_2_name).text = playerTwo?.getPlayerShortName() ?: ""
        viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_player_2_role).text = playerTwo?.playerRole ?: ""
        AppHelpers.loadImage(viewHolder.itemView.findViewById<CircularImageView>(ViewIds.iv_player_2_image), playerTwo?.playerImg ?: "", null, R.drawable.ic_user_placeholder, false)
        viewHolder.itemView.findViewById<View>(ViewIds.player_2_view).visibility = if (owner.selectedPlayerIds.contains(playerTwo?.playerId?.toString() ?: "")) View.VISIBLE else View.GONE
    }
}
