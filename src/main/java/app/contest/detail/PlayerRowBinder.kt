/*
 * Fills one player row of the team builder from a MyTeamPlayerModel: name, team, selection
 * percentage and bar, scored points, credit, photo and playing flag. Selection marks and opacity
 * depend on the fragment's validateSelection. For that reason, a row click in PlayerClickHandler
 * redraws every row.
 */
package app.contest.detail

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.contest.detail.CreateTeamFragment
import app.game.ViewIds
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.helper.custom.CircularImageView

class PlayerRowBinder(private val fragment: CreateTeamFragment) :
    Function3<RecyclerView.ViewHolder, Int, MyTeamPlayerModel, Unit> {
    override fun invoke(holder: RecyclerView.ViewHolder, i: Int, model: MyTeamPlayerModel) {
        holder.itemView.apply {
            findViewById<TextView>(ViewIds.txt_player_name).text = model.playerName
            findViewById<TextView>(ViewIds.txt_country).text = model.teamName
            findViewById<TextView>(ViewIds.txt_selected_by_percent).text =
                fragment.getString(
                    R.string.sel_by_percent,
                    model.getPlayerTakenPercentage(fragment.gameIndex)
                )
            // toInt() truncates, so 45.8 percent fills the bar to 45.
            findViewById<ProgressBar>(ViewIds.pb_selected_by).progress =
                model.getPlayerTakenPercentageInDouble(fragment.gameIndex).toInt()

            // A null scoredPoints sets null text, which leaves the field blank instead of showing
            // zero.
            findViewById<TextView>(ViewIds.txt_point).text =
                model.scoredPoints?.let { AppHelpers.formatDecimal(it.toDouble()) }
            findViewById<TextView>(ViewIds.tv_player_credit).text = model.playerPoints?.let { AppHelpers.formatDecimal(it.toDouble()) }
            AppHelpers.loadImage(findViewById<CircularImageView>(ViewIds.iv_player_profile), model.playerImg, null,
                R.drawable.ic_user_placeholder, false)
            // A player for whom isTwelveThPerson() holds never shows as selected, even when
            // isPlayerSelected is set.
            findViewById<AppCompatImageView>(ViewIds.iv_add).isSelected =
                model.isPlayerSelected && !model.isTwelveThPerson()
            findViewById<FrameLayout>(ViewIds.ll_main).isSelected =
                model.isPlayerSelected && !model.isTwelveThPerson()
            // Reads back the isSelected set just above, so it must stay after that assignment.
            // Unselected players that fail validateSelection(model, false) are drawn at half
            // opacity.
            findViewById<FrameLayout>(ViewIds.ll_main).alpha =
                if (findViewById<FrameLayout>(ViewIds.ll_main).isSelected || fragment.validateSelection(model, false)) {
                    1.0f
                } else {
                    .5f
                }

            // Activated only for players whose teamKey equals seasonTeamAKey; any other key leaves
            // the bar unactivated.
            findViewById<ProgressBar>(ViewIds.pb_selected_by).isActivated =
                model.teamKey == fragment.match.seasonTeamAKey

            findViewById<TextView>(ViewIds.tv_playing).visibility =
                if (model.show == "1") View.VISIBLE else View.GONE
        }
    }
}
