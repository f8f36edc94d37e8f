/*
 * Each click passes the listener's fixed team string and its activity to
 * CreateTeamsAct.onTeamSelected.
 */
package app.createteam.listeners

import android.view.View
import com.mellaria.main.dashboard.home.activity.CreateTeamsAct

class TeamClickListener(private val team: String, val activity: CreateTeamsAct) : View.OnClickListener {
    override fun onClick(v: View) {
        CreateTeamsAct.onTeamSelected(activity, team)
    }
}
