/*
 * Fills one leaderboard row from a LeaderboardRank: the avatar (falling back to an initial), the
 * username, the score, a selected state for the viewer's own rank, and a rank label. The list
 * adapter calls this function object for each position, and it holds the series fragment only to
 * resolve strings.
 */
package app.leaderboard.ui

import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.leaderboard.response.LeaderboardRank
import com.mellaria.helper.custom.CircularImageView
import app.util.AppHelpers
import app.util.highlightWords

// Binder for leaderboard rank item
internal class LeaderboardRankBinder(private val fragment: SeriesLeaderboardFragment) :
    (RecyclerView.ViewHolder, Int, LeaderboardRank) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, position: Int, item: LeaderboardRank) {
        Log.d("DATA", item.toString())
        val v = holder.itemView
        AppHelpers.loadProfileImage(
            v.findViewById<CircularImageView>(ViewIds.img_user),
            item.user?.profilePic,
            v.findViewById<TextView>(ViewIds.tv_player_initial),
            item.user?.username.orEmpty()
        )
        v.findViewById<TextView>(ViewIds.tv_name).text = item.user?.username
        v.findViewById<TextView>(ViewIds.tv_joined).text = item.userScore
        // Selects the row root when isMyRank is true, so its selector state marks the viewer's own
        // entry.
        v.findViewById<LinearLayout>(ViewIds.ll_main).isSelected = item.isMyRank

        // A present rank shows the hash string, a space and the number. For example, rank 7 gives
        // the hash string plus " 7". A null rank shows the dash string and a trailing space.
        v.findViewById<TextView>(ViewIds.tv_rank).text =
            (if (item.userRank != null) fragment.getString(R.string.hash) else fragment.getString(R.string.dash)) + " " + item.userRank?.toString()
                .orEmpty()
        // Both the rank digits and the dash string are passed in, so whichever form the label took
        // gets the light black colour.
        v.findViewById<TextView>(ViewIds.tv_rank).highlightWords(
            listOf(item.userRank?.toString().orEmpty(), fragment.getString(R.string.dash)),
            false, false, R.color.text_color_black_light
        )
    }
}
