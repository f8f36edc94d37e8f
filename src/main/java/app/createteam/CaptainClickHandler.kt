/*
 * Handles taps in a captain-selection row. The two role buttons rewrite role flags in place on
 * every player in the host's playerList, which are the same objects the row binder reads, and then
 * redraw the list. The profile image opens player details.
 */
package app.createteam

import android.view.View
import app.base.BaseAct
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.main.dashboard.matchdetails.activity.PlayerInfoAct
import kotlinx.android.synthetic.main.frag_select_captain_vcaptian.*

internal class CaptainClickHandler(private val host: SelectCaptainFragment) : (View, MyTeamPlayerModel, Int) -> Unit {

    override fun invoke(view: View, item: MyTeamPlayerModel, pos: Int) {
        when (view.id) {
            R.id.tv_select_v_captain -> {
                // The tapped player becomes vice-captain and loses captaincy, while all others
                // lose only the vice flag. A null playerId changes no flags, but the list is still
                // redrawn.
                host.playerList.forEach { t: MyTeamPlayerModel ->
                    item.playerId?.let { id ->
                        if (t.playerId == id) {
                            t.viceCaptain = 1
                            t.captain = 0
                        } else
                            t.viceCaptain = 0
                    }
                }
                host.rv_sticky_captain_v_captain.adapter?.notifyDataSetChanged()
            }
            R.id.tv_select_captain -> {
                // Example: A is captain and B is vice. Tapping B's captain button clears A's
                // captain flag and B's vice flag, leaving B as captain and no vice-captain.
                host.playerList.forEach { t: MyTeamPlayerModel ->
                    item.playerId?.let { id ->
                        if (t.playerId == id) {
                            t.captain = 1
                            t.viceCaptain = 0
                        } else {
                            t.captain = 0
                        }
                    }
                }
                host.rv_sticky_captain_v_captain.adapter?.notifyDataSetChanged()
            }
            R.id.iv_player_profile -> PlayerInfoAct.start(
                    host.activity!! as BaseAct,
                    arrayListOf(item),
                    1,
                    host.matchModel, host.matchId, 0)
        }
    }
}
