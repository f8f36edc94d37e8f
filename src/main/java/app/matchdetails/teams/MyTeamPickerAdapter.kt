/*
 * Shows the user's teams as a pickable list and keeps the ids of the picked teams in
 * selectedTeamIds. At construction, teams already joined are sorted to the end. Their rows are
 * drawn faded and disabled. A tap on a free row either toggles that team or makes it the only
 * pick, depending on allowMultiple. Every row is then redrawn and the listener is told the
 * selection changed.
 */
package app.matchdetails.teams

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamModel

class MyTeamPickerAdapter(context: Context, myTeamsList: ArrayList<MyTeamModel>,
                          gameCategory: String, val itemSelectListener: TeamSelectionListener,
                          val joinedTeamIDs:List<String>,
                          val allowMultiple:Boolean, private val showPoints:Boolean):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    val teams = myTeamsList
    private val category = gameCategory
    private val inflater = LayoutInflater.from(context)
    /**
     * Holds the picked team ids in the order they were picked, and selectedTeam reads the first of
     * them.
     */
    val selectedTeamIds = mutableListOf<Long>()
    /** The first team picked (single-pick use). */
    val selectedTeam get() = teams.find { it.userTeamId == selectedTeamIds.firstOrNull() }

    init {
        // Reorders teams by whether they were already joined: teams still free first (a stable sort)
        teams.sortWith(Comparator { it, it2 -> compareValues(
            joinedTeamIDs.contains(it.userTeamId?.toString()), joinedTeamIDs.contains(it2.userTeamId?.toString()))
        })
    }

    override fun getItemCount(): Int {
        return teams.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holder = holder as TeamPickerViewHolder
        val team = teams[position]
        holder.bindTeam(holder.itemView,team)
        // Selection is decided by id membership, so the highlight follows the team even after rows
        // are recycled.
        holder.itemView.isSelected = selectedTeamIds.contains(team.userTeamId)
        val root = holder.itemView.findViewById<LinearLayout>(ViewIds.ll_main)
        // A disabled row does not deliver taps, so joined teams cannot be picked. The 0.6 alpha
        // marks them visually.
        root.isEnabled = !joinedTeamIDs.contains(team.userTeamId.toString())
        holder.itemView.findViewById<LinearLayout>(ViewIds.ll_main).alpha = if(root.isEnabled) 1F else 0.6F
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TeamPickerViewHolder(inflater.inflate(R.layout.row_my_team_picker,parent,false))
    }

    interface TeamSelectionListener{
        fun onSelectionChanged()
    }

    inner class TeamPickerViewHolder(view:View): TeamViewHolder(view,category,showPoints), View.OnClickListener{
        override fun onClick(view: View?) {
            // The position can be missing while the list is changing, or stale after the list
            // shrinks. Either case drops the tap.
            if(adapterPosition == RecyclerView.NO_POSITION) return
            if(teams.size<= adapterPosition) return
            val team = teams[adapterPosition]
            when(view?.id){
                R.id.ll_main -> {
                    if (allowMultiple) {
                        // remove returns false when the id is absent, so one tap adds it. For
                        // example, with [5] picked, tapping 5 leaves [] and tapping 7 gives [5,
                        // 7].
                        if (!selectedTeamIds.remove(team.userTeamId!!))
                            selectedTeamIds.add(team.userTeamId!!)
                    } else {
                        selectedTeamIds.clear()
                        selectedTeamIds.add(team.userTeamId!!)
                    }
                    // Redrawing every row is needed because in single-pick mode the previously
                    // picked row must also lose its highlight.
                    notifyDataSetChanged()
                    itemSelectListener.onSelectionChanged()
                }
            }
        }

        override fun initViews(view: View) {
            view.findViewById<LinearLayout>(ViewIds.ll_main).setOnClickListener(this)
        }
    }


}
