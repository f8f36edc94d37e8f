/*
 * Tells the sticky header decoration where player-role sections start and what to title them.
 */
package app.createteam

import app.ui.decor.StickyHeaderDecoration.SectionCallback
import com.mellaria.api.model.match_details.MyTeamPlayerModel

class PlayerRoleSections(val fragment: SelectCaptainFragment, val players: List<MyTeamPlayerModel>) : SectionCallback {
    override fun isHeaderPosition(position: Int): Boolean {
        return if (position == 0) {
            true
        } else {
            // A header starts wherever the role changes: roles A, A, B give headers at 0 and 2.
            players!![position]?.playerRole != players!![position - 1]?.playerRole
        }
    }

    override fun getHeaderTitle(position: Int): CharSequence {
        // Returns empty text when the fragment has no context.
        return (if (fragment.context != null) players!![position]?.getPlayerRoleWholeName(fragment.requireContext()) else "").toString()
    }
}
