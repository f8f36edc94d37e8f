/*
 * Handles a season row click by opening PlayerInfoPagerFragment, added over the container, with
 * one page for each entry in host.playerSeasons.
 */
package app.contest.create

import android.view.View
import app.base.BaseAct
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.api.model.match_details.PlayerSeasonData

class PlayerStatsNavigator(private val host: PlayerSeasonInfoFragment) :
    (View, PlayerSeasonData, Int) -> Unit {
    override fun invoke(view: View, model: PlayerSeasonData, pos: Int) {
        val fragment = PlayerInfoPagerFragment()
        // Builds one copy of the host's player per season row, so the pager gets as many pages as
        // there are ids and names. Every copy takes its own row's points.
        val playerList = ArrayList<MyTeamPlayerModel>().apply {
            for (i in host.playerSeasons.indices) {
                // Throws if playerModel is null while any season exists.
                this.add(host.playerModel!!.copy().apply {
                    playerPoints = host.playerSeasons[i].playerPoints?.toFloat()
                })
            }
        }
        // ids and players line up by index with playerList; a missing id or short name becomes an
        // empty string.
        val ids = ArrayList<String>().apply {
            this.addAll(ArrayList(host.playerSeasons.map { it.id?.toString() ?: "" }))
        }
        val players = ArrayList<String>().apply {
            this.addAll(ArrayList(host.playerSeasons.map { it.shortName ?: "" }))
        }
        // currentIndex is the clicked position, so with three seasons and pos 1 the pager opens on
        // its second page; the twelfth-man flag comes from the clicked row only.
        fragment.arguments = PlayerInfoPagerFragment.newArguments(
            playerRoleModel = playerList,
            matchID = ids,
            matchFormat = host.matchModel?.matchFormat,
            gameCategory = host.selectedKey ?: "",
            teamNames = players,
            currentIndex = pos,
            isTwelfthMan = model.getHasTwelfthMan(),
        )
        (host.activity as BaseAct).showFragment(
            fragment,
            R.id.container,
            true,
            add = true
        )
    }
}
