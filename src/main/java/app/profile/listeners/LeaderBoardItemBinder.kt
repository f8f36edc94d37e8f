/*
 * Fills one leaderboard row from a player's entry: the name, an optional count of leagues joined,
 * the profile picture or initial, and a rank taken from the row's position. It is a function of
 * holder, position and item, so it can be passed wherever such a binder is expected. Every view is
 * looked up by id on the row's item view.
 */
package app.profile.listeners

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelpers.loadProfileImage
import app.util.formatNumber
import app.util.highlightWords
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.profile.PlayerLeaderBoardModel
import com.mellaria.helper.custom.CircularImageView
import com.mellaria.main.dashboard.profile.activity.LeaderBoardShipAct

class LeaderBoardItemBinder(private val activity: LeaderBoardShipAct) :
    (RecyclerView.ViewHolder, Int, PlayerLeaderBoardModel) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, position: Int, item: PlayerLeaderBoardModel) {
        val itemView = holder.itemView
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_team_name).text = item.username
        // The winner line is made visible on every bind. Its text and color are set only when a
        // join count exists; with a null count they are left as they are.
        itemView.findViewById<AppCompatTextView>(ViewIds.txt_winner).visibility = View.VISIBLE

        if (item.participateCount != null) {
            itemView.findViewById<AppCompatTextView>(ViewIds.txt_winner).isAllCaps = false
            itemView.findViewById<AppCompatTextView>(ViewIds.txt_winner).text =
                "${item.participateCount} ${itemView.context.getString(R.string.leagues_joined)}"
            itemView.findViewById<AppCompatTextView>(ViewIds.txt_winner).setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color_grey_hint))
        }
        val circularImageView = itemView.findViewById<CircularImageView>(ViewIds.iv_player_profile)
        val imageUrl = item.profilePic
        val intialViewName = itemView.findViewById<TextView>(ViewIds.tv_player_initial)
        val userName = item.username
        // A null username is passed on as an empty string.
        loadProfileImage(
            circularImageView,
            imageUrl,
            intialViewName,
            userName ?: ""
        )
        // The rank is position plus one, so the first row shows the hash string followed by 1, and
        // position 4 shows 5.
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_rank).text =
            "${activity.getString(R.string.hash)} ${(position + 1).toString().formatNumber()}"

        itemView.findViewById<AppCompatTextView>(ViewIds.tv_rank).visibility = View.VISIBLE

        // Only the hash prefix is recolored to the grey hint color, so the number keeps the view's
        // own color.
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_rank).highlightWords(
            listOf(activity.getString(R.string.hash)),
            true,
            false,
            colorRes = R.color.text_color_grey_hint
        )

    }


}
