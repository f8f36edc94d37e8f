/*
 * Fills one player row of a stats list from a MyTeamPlayerModel and the owning
 * PlayerStatsFragment. The fragment's selected player ids set the row highlight. Its totalTeams
 * count is the base for the four "selected by" percentages. The selected and activated states of
 * its sort buttons are copied onto the matching columns. Each bind also posts a
 * ScrollRestoreRunnable, so the row's horizontal scroll matches the fragment's shared
 * sortPosition. The fragment is also attached as the row's scroll listener.
 */
package app.contest.create

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import app.util.AppHelpers
import app.wickets.ui.WicketLogger
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.helper.custom.CircularImageView
import com.mellaria.helper.custom.HorizontalScrollView
import java.text.DecimalFormat

class PlayerBinder(val fragment: PlayerStatsFragment) {


    /**
     * Each view is looked up again on every access rather than cached in the holder. Every
     * requireView call throws if the fragment's view no longer exists.
     */
    fun bindItem(holder: RecyclerView.ViewHolder, position: Int, model: MyTeamPlayerModel) {
        WicketLogger.logInfo("Setting data for player $position")
        val itemView = holder.itemView
            // The ids are compared as strings, so the fragment's playerIds must hold the player id
            // in its toString form.
            itemView.findViewById<ConstraintLayout>(ViewIds.ll_main)
                .isSelected = fragment.playerIds.contains(model.playerId.toString())
            WicketLogger.logInfo("Setting data for player $position, name= ${model.playerName}")
            // The placeholder image is passed to loadImage for this row's picture.
            AppHelpers.loadImage(itemView.findViewById<CircularImageView>(ViewIds.iv_player_profile),
                model.playerImg, placeholder = R.drawable.ic_user_placeholder)


            itemView.findViewById<AppCompatTextView>(ViewIds.tv_player_name)
                .text = model.getPlayerShortName()
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_team_name)
                .text = model.teamName

            itemView.findViewById<AppCompatTextView>(ViewIds.tv_team_name)
                .text = model.teamName
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_player_role)
                .text = model.playerRole
        // With the pattern "##.#", 7.36 shows as "7.4" and 45.0 shows as "45". Null points show as
        // "0".
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_player_points)
            .text = DecimalFormat("##.#").format(model.actualPoints ?:0.0)

        // Until player stats are loaded, totalTeams falls back to 0, and that 0 is what the model
        // receives as its base. The same fallback applies to the three columns below.
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_selected_by)
            .text =
            fragment.getString(
                R.string.number_percent_no_space,
                model.getPlayerTakenPercentage(fragment.playerStats?.data?.totalTeams ?: 0)
            )

        itemView.findViewById<AppCompatTextView>(ViewIds.tv_selected_by_c)
            .text =
            fragment.getString(
                R.string.number_percent_no_space,
                model.getCaptainTakenPercentage(fragment.playerStats?.data?.totalTeams ?: 0)
            )

        itemView.findViewById<AppCompatTextView>(ViewIds.tv_selected_by_vc)
            .text =
            fragment.getString(
                R.string.number_percent_no_space,
                model.getViceCaptionTakenPercentage(fragment.playerStats?.data?.totalTeams ?: 0)
            )

        itemView.findViewById<AppCompatTextView>(ViewIds.tv_selected_by_12th_man)
            .text =
            fragment.getString(
                R.string.number_percent_no_space,
                model.getTwelfthManTakenPercentage(fragment.playerStats?.data?.totalTeams ?: 0)
            )

            // Mirror the sort buttons' state on the matching columns
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_player_points)
                .isSelected = fragment.requireView().findViewById<LinearLayout>(ViewIds.btn_point_sorting).isSelected
            // Selected and activated are copied separately, so the column can show both whether it
            // is the active sort and its direction state as the button holds them.
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_player_points)
                .isActivated =
                fragment.requireView().findViewById<LinearLayout>(ViewIds.btn_point_sorting).isActivated

            itemView.findViewById<AppCompatTextView>(ViewIds.tv_selected_by)
                .isSelected = fragment.requireView().findViewById<LinearLayout>(ViewIds.btn_sel_by_sorting).isSelected
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_selected_by)
                .isActivated =
                fragment.requireView().findViewById<LinearLayout>(ViewIds.btn_sel_by_sorting).isActivated
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_selected_by_c)
                .isSelected =
                fragment.requireView().findViewById<LinearLayout>(ViewIds.btn_sel_by_c_sorting).isSelected
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_selected_by_c)
                .isActivated =
                fragment.requireView().findViewById<LinearLayout>(ViewIds.btn_sel_by_c_sorting).isActivated
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_selected_by_vc)
                .isSelected =
                fragment.requireView().findViewById<LinearLayout>(ViewIds.btn_sel_by_vc_sorting).isSelected
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_selected_by_vc)
                .isActivated =
                fragment.requireView().findViewById<LinearLayout>(ViewIds.btn_sel_by_vc_sorting).isActivated
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_selected_by_12th_man)
                .isSelected =
                fragment.requireView().findViewById<LinearLayout>(ViewIds.btn_sel_by_extra_man_sorting).isSelected
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_selected_by_12th_man)
                .isActivated =
                fragment.requireView().findViewById<LinearLayout>(ViewIds.btn_sel_by_extra_man_sorting).isActivated

            // The scroll is posted so it runs after the row is laid out. A recycled row then picks
            // up the current shared offset instead of keeping its old position.
            itemView.findViewById<HorizontalScrollView>(ViewIds.horizontal_scroll)
                .post(ScrollRestoreRunnable(itemView, this, model, position))


            // The listener is set only when none is present, so rebinding a recycled row does not
            // replace it.
            if (itemView.findViewById<HorizontalScrollView>(ViewIds.horizontal_scroll)
                    .scrollListener == null
            ) {
                itemView.findViewById<HorizontalScrollView>(ViewIds.horizontal_scroll)
                    .scrollListener = fragment
            }
    }

}
