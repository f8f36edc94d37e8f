/*
 * Routes clicks on a league row by the clicked view's id. Join passes the league to the match
 * summary's selection, a row tap stores the league on that summary and then opens contest detail,
 * and the share icon opens the private-league screen. The join and row paths reach the summary
 * through the MatchDetailFrag found by tag, so a missing activity, fragment or summary silently
 * skips that step. Other ids are ignored.
 */
package app.contest.create

import android.view.View
import com.mellaria.api.model.match_details.LeaguesModel
import com.mellaria.main.dashboard.matchdetails.activity.PrivateLeagueAct
import com.abilitygames.elevenwicktes.R

class LeagueClickHandler(private val fragment: MyContestsFragment) : Function3<View, LeaguesModel, Int, Unit> {
    override fun invoke(v: View, model: LeaguesModel, position: Int) {
        when (v.id) {
            R.id.btn_join_leagues -> {
                // executePendingTransactions() runs before the MatchDetailFrag lookup on both branches, so the lookup sees
                // the fragment manager after that call.
                fragment.activity?.supportFragmentManager?.executePendingTransactions()
                val frag = fragment.activity?.supportFragmentManager?.findFragmentByTag(MatchDetailFrag::class.java.simpleName)
                if (frag is MatchDetailFrag) frag.matchSummaryFrag?.onLeagueSelected(model)
            }
            R.id.root -> {
                fragment.activity?.supportFragmentManager?.executePendingTransactions()
                val frag = fragment.activity?.supportFragmentManager?.findFragmentByTag(MatchDetailFrag::class.java.simpleName)
                if (frag is MatchDetailFrag) frag.matchSummaryFrag?.leagueModel = model
                fragment.openContestDetail(model)
            }
            // matchModel must be non-null here, or the !! throws.
            R.id.iv_share_private_league -> fragment.startActivityWithAnim(PrivateLeagueAct::class.java, PrivateLeagueAct.buildArgs(fragment.matchModel!!, fragment.mode, fragment.gameCategory, model), null, false, true)
        }
    }
}
