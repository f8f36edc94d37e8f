package app.contest.create

import androidx.appcompat.widget.AppCompatTextView
import app.contest.detail.TeamPickerFragment
import app.game.ViewIds

class ContestSelectionListener(private val fragment: ContestCallback) :
        TeamPickerFragment.TeamSelectListener {

    /**
     * The picker's join button: null tells the fragment to join with the teams picked.
     */
    override fun onJoinRequested() {
        fragment.onMyTeamLoaded(null)
    }

    override fun onJoinedTeamIdsChanged(selectedID: List<String>) {
        fragment.onTeamsSelected(selectedID)
    }

    /**
     * Reuses the create-contest button's click handling instead of duplicating it.
     */
    override fun onCreateTeamRequested() {
        fragment.requireView().findViewById<AppCompatTextView>(ViewIds.tv_contest_create_contest).performClick()
    }

}
