/*
 * Shows details for players passed in the intent, using one of two fragments. start packs the
 * player list, match, mode, game category and team number into extras and launches the activity.
 * initViews reads them back into the public fields and then chooses a view. Mode 1 shows season
 * stats for the first player only, and any other mode shows a pager over the whole list.
 */
package com.mellaria.main.dashboard.matchdetails.activity

import android.os.Bundle
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.api.model.more.response.ResCss
import com.mellaria.api.model.more.response.ResOfferList
import com.mellaria.api.model.more.response.ResSiteContent
import com.mellaria.api.model.more.response.ResStaticContent
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import app.base.BaseAct
import app.contest.create.PlayerInfoPagerFragment
import app.contest.create.PlayerSeasonInfoFragment
import app.more.view.MoreView
import app.wickets.ui.WicketLogger

class PlayerInfoAct : BaseAct(), MoreView {

    /**
     * Filled from key "49" in initViews; if that extra is missing it stays null and no fragment is
     * shown.
     */
    var playerList: ArrayList<MyTeamPlayerModel>? = null
    /**
     * Read from key "22", where start stores isSeasonInfo; the value 1 selects the season view.
     */
    var mode: Int = 0
    var matchModel: MatchModel? = null
    var gameCategory: String? = null
    /**
     * Stays 0 when key "66" is absent.
     */
    var teamNumber: Int = 0

    companion object {

        fun start(activity: BaseAct, playerList: ArrayList<MyTeamPlayerModel>, isSeasonInfo: Int, matchModel: MatchModel, gameCategory: String, teamNumber: Int) {
            val bundle = Bundle()
            bundle.putSerializable("49", playerList)
            bundle.putSerializable("14", matchModel)
            bundle.putInt("22", isSeasonInfo)
            bundle.putString("15", gameCategory)
            bundle.putInt("66", teamNumber)
            activity.startActivityWithAnim(PlayerInfoAct::class.java, bundle)
        }

    }

    private val className: String = this::class.java.simpleName

    override fun getScreenName(): String = className

    override fun getLayoutId(): Int {
        return R.layout.act_player_info
    }

    override fun initViews() {
        WicketLogger.logEntry()
        // The element type is not checked at runtime, so wrong contents would fail only when
        // elements are used.
        intent?.getSerializableExtra("49")?.let {
            playerList = it as ArrayList<MyTeamPlayerModel>
        }
        intent?.getSerializableExtra("14")?.let {
            matchModel = it as MatchModel
        }
        intent?.let {
            mode = it.getIntExtra("22", 0)
        }
        intent?.getStringExtra("15")?.let {
            gameCategory = it
        }
        intent?.let {
            teamNumber = it.getIntExtra("66", 0)
        }
        // With a null list nothing is shown, and the activity stays open.
        playerList?.let { list ->
            if (mode != 1) {
                val playerInfoPagerFrag = PlayerInfoPagerFragment()
                // One entry per player, all holding the same match id, or "" without a match. For
                // three players and match id m1 the pager gets [m1, m1, m1], matching the list's
                // length.
                val matchids: ArrayList<String> = ArrayList()
                for (i in list) {
                    matchids.add(matchModel?.id ?: "")
                }
                playerInfoPagerFrag.arguments = PlayerInfoPagerFragment.newArguments(
                        list, matchids, matchModel?.matchFormat, gameCategory!!, null, teamNumber, matchModel?.hasTwelfthMan != false)
                showFragment(playerInfoPagerFrag, R.id.container, false)
            } else {
                // An empty list in season mode closes the screen at once.
                if (list.isEmpty()) {
                    finish()
                } else {
                    val playerSeasonStatsFrag = PlayerSeasonInfoFragment()
                    // Both matchModel and gameCategory are forced non-null here, so season mode
                    // needs both extras.
                    playerSeasonStatsFrag.setArguments(PlayerSeasonInfoFragment.newArguments(list.first(), matchModel!!, gameCategory!!))
                    showFragment(playerSeasonStatsFrag, R.id.container, false)
                }
            }
        }
        WicketLogger.logExit()
    }

    override fun showSiteContent(resContentList: ResSiteContent) {

    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {

    }

    override fun showOffers(resOfferList: ResOfferList) {

    }

    override fun showCss(resCss: ResCss) {

    }

    override fun showError(errorMessage: String, tag: Int, msg: Int) {

    }

    override fun showPointSystems(pointSystems: ArrayList<PointSystem>) {

    }
}
