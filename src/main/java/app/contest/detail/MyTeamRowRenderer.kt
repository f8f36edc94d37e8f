/*
 * Binds one leaderboard row from a MyTeamModel and state read from LeaderboardFragment: myTeams,
 * selectedTeamPosition, leaderboardType and matchModel. It sets the team name and profile image,
 * highlights the user's own teams and marks the selected position. Depending on the leaderboard
 * type, it shows either points and rank or a switch-team label, plus a winner label for prize
 * winners. Every visibility is set on each path, so a recycled holder does not keep the previous
 * row's state.
 */
package app.contest.detail

import app.util.AppHelpers
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamModel
import com.mellaria.helper.custom.CircularImageView

/**
 * Implements a three-argument function type, so it can be passed wherever a (holder, position,
 * team) binder is expected.
 */
internal class MyTeamRowRenderer(private val owner: LeaderboardFragment) : (RecyclerView.ViewHolder, Int, MyTeamModel) -> Unit {
    override fun invoke(viewHolder: RecyclerView.ViewHolder, position: Int, myTeam: MyTeamModel) {
        viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_team_name).text = myTeam.getTeamDisplayName()

        // A null username is turned into an empty string before it reaches loadProfileImage.
        AppHelpers.loadProfileImage(viewHolder.itemView.findViewById<CircularImageView>(ViewIds.iv_player_profile), myTeam.profilePic, viewHolder.itemView.findViewById<TextView>(ViewIds.tv_player_initial), myTeam.username.orEmpty())

        // Membership uses contains, so it depends on MyTeamModel equality. A null myTeams means
        // the row is not the user's.
        val isMyTeam = owner.myTeams?.contains(myTeam) ?: false

        viewHolder.itemView.findViewById<LinearLayout>(ViewIds.ll_main).isSelected = isMyTeam

        // The mark follows the adapter position, not the team, so it lands on whichever row sits
        // at selectedTeamPosition.
        viewHolder.itemView.findViewById<ImageView>(ViewIds.ic_selected).visibility = if (position == owner.selectedTeamPosition) View.VISIBLE else View.INVISIBLE
        // Types 2 and 3 show points and rank and hide switch team. Any other type hides points and
        // rank and shows switch team only on the user's own teams.
        when (owner.leaderboardType) {
            2, 3 -> {
                viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_switch_team).visibility = View.GONE
                viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_points).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_rank).visibility = View.VISIBLE
                // Points go through formatDecimal with a precision argument of 2.
                viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_points).text = AppHelpers.formatDecimal(myTeam.totalPoints, 2)
                // The rank follows the hash string resource. For example, rank 5 gives that string
                // followed by "5".
                viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_rank).text = owner.getString(R.string.hash) + myTeam.rank
            }

            else -> {
                if (isMyTeam) {
                    viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_switch_team).visibility = View.VISIBLE
                } else {
                    viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_switch_team).visibility = View.GONE
                }
                viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_points).visibility = View.GONE
                viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.tv_rank).visibility = View.GONE
            }
        }

        // Needs type 3, a positive prize and inReview not equal to 1. A null wonPrize counts as
        // 0.0 and takes the hidden branch.
        if (owner.leaderboardType == 3 && (myTeam.wonPrize ?: 0.0) > 0.0 && owner.matchModel.inReview != 1) {
            // The !! is reached only after the check above found wonPrize non-null and above zero.
            viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.txt_winner).text = owner.getString(R.string.won_amount, AppHelpers.formatDecimal(myTeam.wonPrize!!, 2))
            viewHolder.itemView.findViewById<AppCompatImageView>(ViewIds.iv_trophy).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.txt_winner).visibility = View.VISIBLE
        } else {
            viewHolder.itemView.findViewById<AppCompatImageView>(ViewIds.iv_trophy).visibility = View.GONE
            viewHolder.itemView.findViewById<AppCompatTextView>(ViewIds.txt_winner).visibility = View.GONE
        }
    }
}
