/*
 * Fills one captain-selection row from a player model: name, team, photo, and the share of users
 * who picked the player as captain and as vice-captain for the host's teamIndex. Selected states
 * and button labels come from the flags CaptainClickHandler sets, so each redraw shows the current
 * choice.
 */
package app.createteam

import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import kotlinx.android.synthetic.main.row_select_cp_vcp.view.*

internal class CaptainRowBinder(private val host: SelectCaptainFragment) : (RecyclerView.ViewHolder, Int, MyTeamPlayerModel) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, p: Int, item: MyTeamPlayerModel) {
        holder.itemView.run {
            tv_player_name.text = item.playerName
            tv_player_country.text = item.teamName
            tv_selected_by_c.text = host.getString(R.string.number_percent_no_space, item.getCaptainTakenPercentage(host.teamIndex))
            tv_selected_by_vc.text = host.getString(R.string.number_percent_no_space, item.getViceCaptionTakenPercentage(host.teamIndex))
            AppHelpers.loadImage(iv_player_profile, item.playerImg, placeholder = R.drawable.ic_user_placeholder)
            // The whole row is highlighted when the player holds either role.
            ll_main.isSelected = item.isViceCaptain() || item.isCaptain()
            tv_select_captain.isSelected = item.isCaptain()
            tv_select_v_captain.isSelected = item.isViceCaptain()
            tv_select_v_captain.text = if (item.isViceCaptain()) host.getString(R.string.vice_captain_point) else host.getString(R.string.vc_cap)
            tv_select_captain.text = if (item.isCaptain()) host.getString(R.string.captain_point_2x) else host.getString(R.string.c_cap)
        }
    }
}
