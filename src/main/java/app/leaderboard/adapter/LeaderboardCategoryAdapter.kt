/*
 * Shows each LeaderboardCategory as a card row with its name, first prize and image, and reports
 * taps through onItemClick. Rows are inflated in onCreateViewHolder and filled from
 * leaderboardList in onBindViewHolder. Each holder sends clicks on the card and on the info icon
 * to the same callback, and the isInfo flag tells the two apart.
 */
package app.leaderboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.leaderboard.response.LeaderboardCategory

class LeaderboardCategoryAdapter(
    private val context: Context,
    private val leaderboardList: ArrayList<LeaderboardCategory>,
    private val onItemClick: (LeaderboardCategory, position: Int, isInfo: Boolean) -> Unit
) :
    RecyclerView.Adapter<LeaderboardCategoryAdapter.CategoryViewHolder>() {
    private val inflater = LayoutInflater.from(context!!)


    override fun getItemCount() = leaderboardList.size
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {

        val item = leaderboardList[position]
        // A missing detail or name shows an empty title, so a recycled row does not keep the text
        // of an earlier item.
        holder.itemView.findViewById<TextView>(ViewIds.tv_title).text = item.leaderboardDetail?.name ?: ""
        holder.itemView.findViewById<TextView>(ViewIds.tv_prize).text = item.first_prize ?: ""
        AppHelpers.loadImage(holder.itemView.findViewById<ImageView>(ViewIds.img_category), item.leaderboardDetail?.image)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(inflater.inflate(R.layout.row_leaderboard_list, parent, false))
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * Listeners are attached once per holder rather than on every bind, so the item is looked
         * up by position only when the click happens.
         */
        init {

            itemView.findViewById<CardView>(ViewIds.root).setOnClickListener(this)
            itemView.findViewById<ImageView>(ViewIds.img_info).setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Clicks are skipped when the row has no adapter position or when its layout position
            // is at or past the list's size.
            if (adapterPosition == RecyclerView.NO_POSITION || leaderboardList.size <= layoutPosition) return
            // Clicks from views whose id matches neither branch produce no callback.
            when (v?.id) {
                R.id.root -> onItemClick(leaderboardList[adapterPosition], adapterPosition, false)
                R.id.img_info -> onItemClick(leaderboardList[adapterPosition], adapterPosition, true)
            }
        }
    }
}
