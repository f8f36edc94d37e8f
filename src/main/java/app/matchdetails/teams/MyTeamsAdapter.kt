/*
 * Lists the user's teams and routes row, edit and copy taps to MyTeamClickListener with the team
 * and its position. In viewMode 1, rows show the edit and copy icons and hide points. In any other
 * mode, the icons are hidden and the team's points are shown with the label highlighted. When
 * showUnplayedInfo is on, a card reports how many players have not played, not counting the
 * twelfth person.
 */
package app.matchdetails.teams

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.highlightWords
import app.game.ViewIds
import app.matchdetail.api.MatchDetailListener
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamModel

class MyTeamsAdapter(context: Context, private val myTeamsList:ArrayList<MyTeamModel>,private val myTeamClickListeners : MyTeamClickListener,private val viewMode:Int,gameCategory: String,matchDetailModel: MatchDetailListener,private val showUnplayedInfo:Boolean=false,private val showPoints:Boolean=false):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private val gameCategory2 = gameCategory
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return myTeamsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as MyTeamsViewHolder
        val team = myTeamsList[position]
        holder.bindTeam(holder.itemView,team)

        val holderView = holder.itemView
        // Points text changes per team, so it is filled at bind time. In mode 1 the field stays
        // hidden, as set in initViews.
        if (viewMode!=1) {
            val tvPoints = holderView.findViewById<AppCompatTextView>(ViewIds.tv_team_points)
            tvPoints.text = "${tvPoints.context.getString(R.string.points_)} ${team.getTeamPoints()}"
            // Only the label is passed to highlightWords, with the white_80 colour, so the points
            // value itself is left as set.
            tvPoints.highlightWords(listOf(tvPoints.context.getString(R.string.points_)), colorRes = R.color.white_80)
            tvPoints.visibility = View.VISIBLE
        }

        // Players who have not played and are not the twelfth person
        var playersNotInLineups = 0
        // For example, a team with two unplayed players, one of them the twelfth person, counts 1.
        team.playerList.forEach {
            if(!it.hasPlayerPlayed() && !it.isTwelveThPerson()) playersNotInLineups++
        }

        // The card is shown or hidden on every bind because rows are recycled. Without this, a row
        // could keep the card from a previous team.
        if(showUnplayedInfo && playersNotInLineups > 0){
            holderView.findViewById<CardView>(ViewIds.cv_lineups).visibility = View.VISIBLE
            // The plural form is chosen by the count, which is also passed as the format argument,
            // so 1 and 3 read differently.
            holderView.findViewById<TextView>(ViewIds.players_not_in_lineups).text = holderView.context.resources.getQuantityString(R.plurals.players_not_in_lineup,playersNotInLineups,playersNotInLineups)
        }else{
            holderView.findViewById<CardView>(ViewIds.cv_lineups).visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyTeamsViewHolder(inflater.inflate(R.layout.row_my_team,parent,false))
    }

    interface MyTeamClickListener{
        fun onTeamClicked(team:MyTeamModel, position: Int)
        fun onCopyClicked(team:MyTeamModel,position: Int)
        fun onEditClicked(team:MyTeamModel,position: Int)
    }

    inner class MyTeamsViewHolder(view:View): TeamViewHolder(view,gameCategory2,showPoints), View.OnClickListener{

        override fun onClick(view: View?) {
            // These guards drop taps that arrive while the position is missing or beyond the list,
            // for example just after items are removed.
            if(adapterPosition == RecyclerView.NO_POSITION) return
            if(myTeamsList.size<= adapterPosition) return
            val team = myTeamsList[adapterPosition]
            when(view?.id){
                R.id.root_view->{
                    myTeamClickListeners.onTeamClicked(team,adapterPosition)
                }
                R.id.iv_edit_team->{
                    myTeamClickListeners.onEditClicked(team,adapterPosition)
                }
                R.id.iv_copy_team-> {
                    myTeamClickListeners.onCopyClicked(team,adapterPosition)
                }
            }
        }

        override fun initViews(view: View) {
            view.findViewById<ConstraintLayout>(ViewIds.root_view).setOnClickListener(this)
            view.findViewById<AppCompatImageView>(ViewIds.iv_edit_team).visibility = View.VISIBLE
            view.findViewById<AppCompatImageView>(ViewIds.iv_edit_team).setOnClickListener(this)
            view.findViewById<AppCompatImageView>(ViewIds.iv_copy_team).setOnClickListener(this)
            // viewMode is fixed for the adapter, so visibility is set once per holder here. Any
            // mode other than 1 is treated like a points view.
            if (viewMode==1) {
                view.findViewById<AppCompatTextView>(ViewIds.tv_team_points).visibility = View.GONE
                view.findViewById<AppCompatImageView>(ViewIds.iv_edit_team).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(ViewIds.iv_copy_team).visibility = View.VISIBLE
            } else {
                view.findViewById<AppCompatImageView>(ViewIds.iv_edit_team).visibility = View.GONE
                view.findViewById<AppCompatImageView>(ViewIds.iv_copy_team).visibility = View.GONE
                view.findViewById<AppCompatTextView>(ViewIds.tv_team_points).visibility = View.VISIBLE
            }
        }

    }
}
