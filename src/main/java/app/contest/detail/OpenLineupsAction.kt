/*
 * Opens a LineupAnnouncementDialog for the given match with the owner's game category, using the
 * owner's child fragment manager and the tag "lineups_out".
 */
package app.contest.detail

import com.mellaria.api.model.home.MatchModel

internal class OpenLineupsAction(private val owner: MatchListFragment) : (MatchModel) -> Unit {
    override fun invoke(match: MatchModel) {
        val dialog = LineupAnnouncementDialog(match, owner.gameCategory)
        dialog.show(owner.childFragmentManager, "lineups_out")
    }
}
