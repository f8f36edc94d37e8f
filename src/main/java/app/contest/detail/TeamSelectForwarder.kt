/*
 * Forwards a team picked in a TeamPickerSheet to the host's switchTeam.
 */
package app.contest.detail

import com.mellaria.api.model.match_details.MyTeamModel

internal class TeamSelectForwarder(val host:LeaderboardFragment) : TeamPickerSheet.OnTeamSelectListener {

    override fun onTeamSelected(team: MyTeamModel) {
        host.switchTeam(team)
    }

}
