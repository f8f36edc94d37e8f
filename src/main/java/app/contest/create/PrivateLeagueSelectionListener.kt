package app.contest.create

import com.mellaria.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag
import app.contest.detail.TeamPickerFragment

class PrivateLeagueSelectionListener(private val fragment: JoinPrivateLeagueFrag) :
    TeamPickerFragment.TeamSelectListener {
    override fun onJoinRequested() {
        // The picker's join button: null tells the fragment to join with the teams picked.
        fragment.onMyTeamLoaded(null)
    }

    override fun onJoinedTeamIdsChanged(selectedID: List<String>) {
        // Selected team ids are joined with commas. An empty list yields an empty string.
        fragment.joinWithTeam(selectedID.joinToString(","))
    }

    override fun onCreateTeamRequested() {
    }
}
