package app.createteam

import app.login.sections.SectionCallback
import com.mellaria.api.model.match_details.MyTeamPlayerModel

class PlayerRoleSections(val fragment: SelectCaptainFragment, val players: List<MyTeamPlayerModel>) : SectionCallback {
    /**
     * Expects players already grouped by role; a header starts wherever the role differs from the
     * previous row.
     */
    override fun isNewRoleSection(position: Int): Boolean {
        return if (position == 0) {
            true
        } else {
            players!![position]?.getPlayerRole() != players!![position - 1]?.getPlayerRole()
        }
    }

    override fun getRoleHeader(position: Int): CharSequence {
        // Returns an empty header when the fragment is detached.
        return (if (fragment.context != null) players!![position]?.getPlayerRoleWholeName(fragment.requireContext()) else "").toString()
    }
}
