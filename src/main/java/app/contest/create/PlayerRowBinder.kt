/*
 * Fills one player row in the team preview: photo, points or credits by list mode, short name, a
 * role badge and a playing marker, all chosen from the owning TeamPreviewFragment's mode, team
 * name and match info.
 */
package app.contest.create

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.helper.custom.CircularImageView

class PlayerRowBinder(private val owner: TeamPreviewFragment) :
    (RecyclerView.ViewHolder, Int, MyTeamPlayerModel) -> Unit {

    override fun invoke(vh: RecyclerView.ViewHolder, pos: Int, item: MyTeamPlayerModel) {
        val v = vh.itemView

        AppHelpers.loadImage(
            v.findViewById<CircularImageView>(R.id.iv_captain),
            item.playerImg,
            null,
            R.drawable.ic_player_place_holder,
            false
        )

        // Modes 2 and 3 show earned points instead of credits
        v.findViewById<TextView>(R.id.tv_credit_point).text =
            if (owner.listMode == 2 ||
                owner.listMode == 3
            ) {
                v.context.getString(
                    R.string.x_pts,
                    item.actualPoints?.let { AppHelpers.formatDecimal(it) } ?: ""
                )
            } else {
                "${item.playerPoints?.let { AppHelpers.formatDecimal(it.toDouble()) } ?: ""} ${v.context.getString(R.string.credit_short_text)}"
            }

        v.findViewById<TextView>(R.id.txt_captain_name).text = item.getPlayerShortName()
        // Selected only when the player's team matches the owner's teamName ignoring case; a null
        // team name gives false.
        v.findViewById<TextView>(R.id.txt_captain_name).isSelected =
            item.teamName?.equals(owner.teamName, true) == true

        // Checked in order, so a player flagged both captain and vice-captain shows C.
        when {
            item.isCaptain() -> {
                v.findViewById<TextView>(R.id.tv_player_role).apply {
                    this.text = "C"
                    visibility = View.VISIBLE
                }
            }
            item.isViceCaptain() -> {
                v.findViewById<TextView>(R.id.tv_player_role).apply {
                    this.text = "VC"
                    visibility = View.VISIBLE
                }
            }
            item.isTwelveThPerson() -> {
                v.findViewById<TextView>(R.id.tv_player_role).apply {
                    // The extra-player badge is one past the match's total players, e.g. 11 gives
                    // "12"; matchInfo must be set on the owner, or this throws.
                    this.text = (owner.matchInfo!!.totalPlayers + 1).toString()
                    visibility = View.VISIBLE
                }
            }
            else -> {
                v.findViewById<TextView>(R.id.tv_player_role).visibility = View.GONE
            }
        }

        // The playing marker appears only in mode 1 and only when show is exactly "1".
        v.findViewById<ImageView>(R.id.img_playing).visibility =
            if (owner.listMode == 1 && item.show == "1") View.VISIBLE else View.GONE

    }
}
