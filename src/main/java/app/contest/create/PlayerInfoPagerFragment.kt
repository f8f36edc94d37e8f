/*
 * Shows a swipeable pager of player detail pages, one per player passed in the arguments, with
 * previous/next buttons and a 1-based page counter. newArguments packs the bundle that loadData
 * reads back under the same keys. loadData wires the controls, shows progress and requests points,
 * passing in the presenter. The pager stays empty until onTeamError attaches PlayerPagerAdapter.
 * PlayerPageChangeListener then keeps the buttons, counter and title in step with the current
 * page.
 */
package app.contest.create

import com.google.gson.JsonElement
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.game.ViewIds
import app.match.callbacks.MatchCallbacks
import app.matchdetail.api.MatchDetailListener
import app.wickets.ui.WicketLogger
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.JoinedLeague
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.api.model.match_details.PlayerSeasonData
import com.mellaria.api.model.match_details.ResMyTeam
import com.mellaria.api.model.match_details.response.ResCreateTeam
import com.mellaria.api.model.match_details.response.ResJoinLeague
import com.mellaria.api.model.match_details.response.ResLeagueCategoriesInfo
import com.mellaria.api.model.match_details.response.ResMatchDetail
import com.mellaria.api.model.match_details.response.ResMatchPlayerScores
import com.mellaria.api.model.match_details.response.ResPlayerInfo
import com.mellaria.api.model.match_details.response.ResPlayerScore
import com.mellaria.api.model.match_details.response.ResPlayerStats

class PlayerInfoPagerFragment : BaseFragment(),
    MatchCallbacks {

    companion object {

        /**
         * Public bridge that lets PlayerPageChangeListener refresh the title and subtitle, because
         * showPlayerInfo is private.
         */
        fun refreshTitle(fragment: PlayerInfoPagerFragment) {
            fragment.showPlayerInfo()
        }

        /**
         * These keys must match the ones read in loadData and getItem. teamNames may be null;
         * loadData then keeps its empty list, and every subtitle falls back to the player's own
         * team and role.
         */
        fun newArguments(
            playerRoleModel: ArrayList<MyTeamPlayerModel>,
            matchID : ArrayList<String>,
            matchFormat: String?,
            gameCategory: String,
            teamNames: ArrayList<String>?,
            currentIndex: Int,
            isTwelfthMan: Boolean
        ): Bundle {
            return Bundle().apply {
                putSerializable("21",playerRoleModel)
                putStringArrayList("54",matchID)
                putString("30",matchFormat)
                putString("15",gameCategory)
                putStringArrayList("25",teamNames)
                putInt("66",currentIndex)
                putBoolean("76",isTwelfthMan)
            }

        }
    }



    private val simpleName: String = PlayerInfoPagerFragment::class.java.simpleName
    override fun getLayoutResId(): Int {
        return R.layout.frag_player_info_pager
    }

    override fun getScreenName(): String {
        return simpleName
    }

    /**
     * MatchCallbacks members with empty bodies are results this screen does not act on.
     */
    override fun onMatchLoaded(matchModel: MatchModel) {
    }

    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {
    }

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {
    }

    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {
    }

    override fun onMatchError(response: JsonElement) {
    }

    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {
    }

    override fun onLeagueError(response: JsonElement) {
    }

    /**
     * Public because PlayerPageChangeListener reads its size. It is filled in loadData and indexed
     * by pager position.
     */
    val players: ArrayList<MyTeamPlayerModel> = ArrayList()
    /**
     * Built from this fragment on first access, which happens in loadData.
     */
    private val presenter by lazy { MatchDetailListener(this) }

    /**
     * Must run after the view exists, because every lookup here uses view!!. A missing argument
     * key leaves the matching field at its empty or zero default.
     */
    override fun loadData() {
        WicketLogger.logEntry()
        arguments?.getStringArrayList("25")?.let { teamNames = it }
        arguments?.getStringArrayList("54")?.let { matchIds = it }
        // A value that is not an ArrayList throws inside the try, is printed and skipped, and
        // leaves players empty, so the counter then reads "1/0".
        arguments?.getSerializable("21")?.let {
            try {
                players.addAll(it as ArrayList<MyTeamPlayerModel>)
            } catch (e :Exception){
                e.printStackTrace()
            }
        }
        arguments?.let { pageIndex = it.getInt("66") }
        view!!.findViewById<AppCompatImageView>(ViewIds.iv_back)
            .setImageResource(R.drawable.ic_cross)
        // Navigation appears only with two or more players. The counter is 1-based: pageIndex 2
        // with 5 players shows "3/5".
        view!!.findViewById<ConstraintLayout>(ViewIds.cl_navigation).isVisible = players.size > 1
        view!!.findViewById<TextView>(ViewIds.tv_page).text = "${pageIndex + 1}/${players.size}"
        view!!.findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener { activity!!.onBackPressed() }
        view!!.findViewById<ViewPager>(ViewIds.vp_player_info).addOnPageChangeListener(
            PlayerPageChangeListener(this)
        )
        // Previous and next stop at the first and last page, so a tap at either end does nothing;
        // page moves are animated.
        view!!.findViewById<TextView>(ViewIds.btn_prev).setOnClickListener { 
            if (view!!.findViewById<ViewPager>(ViewIds.vp_player_info).currentItem > 0) {
                
                view!!.findViewById<ViewPager>(ViewIds.vp_player_info).setCurrentItem(view!!.findViewById<ViewPager>(ViewIds.vp_player_info).currentItem - 1, true)
            }
        }
        view!!.findViewById<TextView>(ViewIds.btn_next).setOnClickListener { 
            if (view!!.findViewById<ViewPager>(ViewIds.vp_player_info).currentItem < players.size - 1) {
                
                view!!.findViewById<ViewPager>(ViewIds.vp_player_info).setCurrentItem(view!!.findViewById<ViewPager>(ViewIds.vp_player_info).currentItem + 1, true)
            }
        }
        // The progress view stays visible until showAlert or onTeamError hides it.
        showProgressView()

        // A missing category or format is sent as an empty string rather than null.
        presenter.getRequestManager().fetchPoints(arguments?.getString(
            "15") ?: "", arguments?.getString(
            "30") ?: "",presenter,PlayerInfoPagerFragment::class.java)
        WicketLogger.logExit()
    }

    override fun onVerifyError(response: JsonElement) {
    }

    override fun showAlert(errorMessage: String, action: Int, customId: Int) {
        hideProgressView()
        showErrorMessage(errorMessage)
        activity?.onBackPressed()
    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {

    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {
    }

    override fun onJoinError(response: JsonElement) {
    }

    // Behavior flag 1: only the current page fragment is resumed
    inner class PlayerPagerAdapter(fragmentManager : FragmentManager) : FragmentPagerAdapter(fragmentManager,1){
        override fun getCount(): Int {
            return players.size
        }

        /**
         * Each page gets a copy of the parent arguments, with key "21" replaced by its single
         * player and "54" by its own match id. matchIds must therefore hold at least as many
         * entries as players, or this index throws.
         */
        override fun getItem(position: Int): Fragment {
            return PlayerInfoFragment().apply {
                arguments = Bundle()
                requireArguments().putAll(this@PlayerInfoPagerFragment.arguments)
                requireArguments().putSerializable("21",players[position])
                requireArguments().putString("54",matchIds[position])
            }
        }
    }

    /**
     * Reads currentItem, so it must run after the adapter is set and the page is chosen. A team
     * name at the same index in teamNames is used first; otherwise the subtitle is the model's
     * team plus " - " plus its role. A null model team, or an empty teamNames entry, hides the
     * subtitle.
     */
    private fun showPlayerInfo() {
        val viewPager = view!!.findViewById<ViewPager>(ViewIds.vp_player_info)
        val model = players[viewPager.currentItem]
        view!!.findViewById<TextView>(ViewIds.txt_title).text = model.playerName.toUpperCase()
        val subtitle = view!!.findViewById<TextView>(ViewIds.txt_sub_title)
        var teamName: String? = null
        if (viewPager.currentItem >= 0 && viewPager.currentItem <= teamNames.lastIndex) {
            teamName = teamNames[viewPager.currentItem]
        }
        if (teamName == null) {
            teamName = model.teamName?.plus(" - ")?.plus(model.playerRole)
        }
        subtitle.text = teamName
        subtitle.isVisible = !subtitle.text.isNullOrEmpty()
    }

    override fun onActionFailed(switchTeamResponse: BaseResponse) {
    }

    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {
    }

    override fun onScoreError(response: JsonElement) {
    }

    override fun onActionSucceeded(editTeamResponse: BaseResponse) {
    }

    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {
    }

    override fun onStatsError(response: JsonElement) {
    }

    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {
    }

    override fun onViewDestroyed() {
    }

    /**
     * Team names and match ids are parallel to players by index, and both stay empty when they are
     * absent from the arguments.
     */
    private var matchIds = ArrayList<String>()
    private var teamNames = ArrayList<String>()
    private var pageIndex = 0
    override fun onMyTeamLoaded(team: ResMyTeam?) {
    }

    /**
     * The only place the adapter is attached. The adapter must be set before setCurrentItem, and
     * showPlayerInfo runs last because it reads the selected page. The jump to pageIndex is not
     * animated.
     */
    override fun onTeamError(pointSystem: JsonElement) {
        this.pointSystem = pointSystem
        hideProgressView()
        view!!.findViewById<ViewPager>(ViewIds.vp_player_info).adapter =
            PlayerPagerAdapter(childFragmentManager)
        view!!.findViewById<ViewPager>(ViewIds.vp_player_info).setCurrentItem(pageIndex,false)

        showPlayerInfo()
    }

    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {
    }

    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the element last passed to onTeamError; it is null until then.
     */
    var pointSystem: JsonElement? = null


}
