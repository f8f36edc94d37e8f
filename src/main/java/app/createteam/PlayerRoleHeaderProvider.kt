/*
 * Tells the sticky header decoration where sections begin, at row 0 or wherever a player's role
 * differs from the row above, and titles each section with that row's full role name.
 */
package app.createteam

import app.ui.decor.StickyHeaderDecoration
import com.mellaria.api.model.match_details.MyTeamPlayerModel

class PlayerRoleHeaderProvider(private val fragment: TwelfthManSelectionFragment, private val players: List<MyTeamPlayerModel?>) :
    StickyHeaderDecoration.SectionCallback {
    override fun isHeaderPosition(position: Int): Boolean {
        return position == 0 || players[position]?.playerRole != players[position - 1]?.playerRole
    }

    override fun getHeaderTitle(position: Int): CharSequence {
        return players[position]?.getPlayerRoleWholeName(fragment.requireContext()).toString()
    }
}
