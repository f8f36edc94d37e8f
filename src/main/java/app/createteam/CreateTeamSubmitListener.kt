/*
 * Validates and submits a team from the captain-selection screen when the submit view is clicked.
 * It takes the first captain and vice captain from the fragment's player list and writes their
 * flags onto every player in the activity's role lists. It then checks the team name, captain and
 * vice captain in turn, showing only the first failure. Only when all checks pass and the host is
 * CreateTeamAct2 does it show progress and hand a ReqCreateTeam built from those role lists to the
 * presenter.
 */
package app.createteam

import app.util.AppHelpers
import android.view.View
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.api.model.match_details.PlayerRoleModel
import com.mellaria.api.model.match_details.request.ReqCreateTeam
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.create_team.CreateTeamAct2
import java.util.regex.Pattern

class CreateTeamSubmitListener(val fragment: SelectCaptainFragment) : View.OnClickListener{
    override fun onClick(view: View?) {
        fragment.activity?.let { AppHelpers.hideKeyboard(it) }
        // firstOrNull means that if several players are flagged, only the earliest in list order
        // counts.
        val captain: MyTeamPlayerModel? = fragment.playerList.firstOrNull { it.isCaptain() }
        val viceCap: MyTeamPlayerModel? = fragment.playerList.firstOrNull { it.isViceCaptain() }
        val act = fragment.activity
        var isReady = true
        // The flags are rewritten before validation, so they change even when the submission is
        // then rejected.
        if(captain != null && act is CreateTeamAct2){
            // Copy the chosen captain and vice captain onto the activity's role list
            val roleList: List<PlayerRoleModel>? = act.playerRoles.value
            roleList?.let {
                it.forEach {
                    val players: List<MyTeamPlayerModel>? = it.players
                    if(players != null)
                    {
                        players.forEach {
                            // Every non-matching player is reset to 0, clearing earlier choices; a
                            // player matching both ids gets both flags set.
                            if(it.playerId == (captain?.playerId))
                                it.captain = 1
                            else
                                it.captain = 0
                            if(it.playerId == viceCap?.playerId)
                                it.viceCaptain = 1
                            else
                                it.viceCaptain = 0
                        }
                    }

                }
            }
        }
        val teamName =  fragment.findCachedViewById(ViewIds.edt_create_team_team_name) as? EditTextLayout
        if (!teamName!!.isValid()) {
            isReady = false
            val error = fragment.getString(R.string.enter_team_name_error)
            fragment.showErrorMessage(error)
            (fragment.findCachedViewById(ViewIds.edt_create_team_team_name) as? EditTextLayout)!!.requestFocus()
        } else {
        var teamName = (fragment.findCachedViewById(ViewIds.edt_create_team_team_name) as? EditTextLayout)!!.editText.text.toString()
            // The class intersection keeps ASCII letters and digits with no whitespace, one or
            // more of them: "Team1" matches, while "My Team" and "Team_1" fail.
            val p = Pattern.compile("^[a-zA-Z0-9&&[\\S]]{1,}$",
                Pattern.CASE_INSENSITIVE)
            val m = p.matcher(teamName)
            if (!m.matches()) {
                isReady = false
                val error = fragment.getString(R.string.invalid_team_name_error)
                fragment.showErrorMessage(error)
                (fragment.findCachedViewById( ViewIds.edt_create_team_team_name) as? EditTextLayout)!!.requestFocus()
            } else {
                // The checks are nested, so only the first failing one shows a message.
                if (captain == null) {
                    isReady = false
                    val error = fragment.getString(R.string.please_select_captain)
                    fragment.showErrorMessage(error)
                } else {
                    if (viceCap == null) {
                        isReady = false
                        val error = fragment.getString(R.string.please_select_vice_cap)
                        fragment.showErrorMessage(error)
                    }
                }
            }
        }
        // isReady stays true only if every check above passed; a host other than CreateTeamAct2
        // never submits.
        if (isReady && act is CreateTeamAct2) {
            act.showProgress()
            val p1 = act.playerRoles.value
            p1?.let {
                // An empty team id creates a new team, otherwise the existing one is edited
                act.presenter.hitCreateTeam(
                    ReqCreateTeam(
                        act.matchModel.id!!,
                        act.teamId,
                        act.gameCategory,
                        (act.findViewById<EditTextLayout>(ViewIds.edt_create_team_team_name)).getInputText(),
                        p1
                    ),
                    CreateTeamAct2::class.java
                )
            }
        }
    }

}
