/*
 * Rebuilds the team-creation header whenever the role list changes. It resets and re-totals the
 * activity's selectedPlayerCount, which the back and clear listeners read. It also counts picks
 * per team, sums used credit, and updates the counters, the progress bar and the per-role tab
 * titles.
 */
package app.createteam.listeners

import androidx.lifecycle.Observer
import android.widget.ProgressBar
import android.widget.TextView
import app.game.ViewIds
import com.mellaria.api.model.match_details.PlayerRoleModel
import com.mellaria.main.dashboard.home.activity.CreateTeamsAct
import com.google.android.material.tabs.TabLayout

class SelectedPlayersObserver<T>(val activity: CreateTeamsAct) : Observer<T> {
    override fun onChanged(playerModel: T) {
        activity.selectedPlayerCount = 0

        (playerModel as ArrayList<PlayerRoleModel>).run {

            var team1Count = 0
            var team2Count = 0

            var totalUsedCredit = 0f
            for (model in this) {
                activity.selectedPlayerCount += model.getTotalSelectedPlayerCount()
                totalUsedCredit += model.getTotalSelectedCredit()

                // A null team key leaves that team's count at zero.
                activity.matchModel.seasonTeamAKey?.let { team1Count += model.getTeamSelectedCount(it) }
                activity.matchModel.seasonTeamBKey?.let { team2Count += model.getTeamSelectedCount(it) }

            }

            activity.findViewById<TextView>(ViewIds.txt_team1_count).text = team1Count.toString()

            activity.findViewById<TextView>(ViewIds.txt_team2_count).text = team2Count.toString()

            activity.findViewById<TextView>(ViewIds.tv_player_ratio).text = "${activity.selectedPlayerCount}/${activity.teamRules.totalPlayers}"

            // Remaining credit is taken from 100; for example, 87.5 used shows 12.5.
            activity.findViewById<TextView>(ViewIds.txt_credit_count).text = "${100.0 - totalUsedCredit}"


            // Progress uses a 0–1000 scale: 7 of 11 players gives 7/11*1000 = 636. Zero players or
            // a zero team size give 0, which avoids dividing by zero.
            activity.findViewById<ProgressBar>(ViewIds.pg_selected_match).progress =
                    (if (activity.teamRules.totalPlayers > 0 && activity.selectedPlayerCount > 0) (activity.selectedPlayerCount.toFloat() / activity.teamRules.totalPlayers.toFloat()) * 1000 else 0f).toInt()


            if (isNotEmpty()) {
                val team = size
                // One tab per role.
                for (i in 0 until team) {


                    // Titles are written by role index, for example a role name followed by "(3)",
                    // so tabTitles and the tabs must line up with the role order.
                    activity.tabTitles.set(i, this[i].roleName + "(${this[i].getTotalSelectedPlayerCount()})")
                    activity.findViewById<TabLayout>(ViewIds.tab_create_team).getTabAt(i)?.setText(activity.tabTitles.get(i))

                }
            }


        }
    }
}
