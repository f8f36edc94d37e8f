/*
 * Shows a player leaderboard with three tabs: series-wise, last month and all time.
 * fetchLeaderBoard asks ProfilePresenter for the data and shows a shimmer while it loads. The
 * presenter calls back onLeaderboard, which caches the response. refreshBoard then refills the
 * list the adapter shares from the section for the selected tab. Tab clicks only re-filter the
 * cached response, while pull-to-refresh requests it again.
 */
package com.mellaria.main.dashboard.profile.activity

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseAct
import app.base.RecyclerAdapter
import app.wallet.callbacks.ProfileCallback
import app.profile.listeners.LeaderBoardItemBinder
import app.profile.presenter.ProfilePresenter
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.PlayerLeaderBoardModel
import com.mellaria.api.model.profile.response.ResDashboard
import com.mellaria.api.model.profile.response.ResLeaderShipBoard
import com.mellaria.api.model.profile.response.ResPrivateLeagueCommission
import com.mellaria.api.model.profile.response.ResProfile
import com.mellaria.api.model.profile.response.ResStatistics
import kotlinx.android.synthetic.main.act_leadership_board.*
import app.util.setVisible

class LeaderBoardShipAct : BaseAct(), ProfileCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in initViews before the first fetchLeaderBoard call, which needs it to be set.
     */
    private lateinit var profileModel: ProfilePresenter

    /**
     * 0 means series-wise (the first season entry), 1 means last month, and 2 or any other value
     * means all time, as refreshBoard maps them.
     */
    private var selectedTab = 0
    /**
     * Null until the first onLeaderboard call; while it is null, refreshBoard only updates the tab
     * highlight.
     */
    private var leaderShipBoard: ResLeaderShipBoard? = null
    private val className = javaClass.simpleName
    /**
     * This same instance is given to the adapter and is only cleared and refilled in place, so the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    private var playerList: ArrayList<PlayerLeaderBoardModel> = arrayListOf()

    override fun onDashboard(resDashboard: ResDashboard) {

    }

    override fun getScreenName(): String {
        return className
    }

    override fun initViews() {
        txt_title.text = getString(R.string.profile_option_leaderboard)
        layout_no_data.findViewById<TextView>(R.id.tv_no_data_message).text = getString(R.string.no_data_found)
        profileModel = ProfilePresenter(this)
        val adapter = RecyclerAdapter(
            R.layout.row_leaderboard, playerList,
            LeaderBoardItemBinder(this)
        )

        rv_leadership_board.adapter = adapter
        // Called after profileModel is assigned, because the fetch goes through the presenter.
        fetchLeaderBoard()

        // Switching tabs sends no request; the cached leaderShipBoard is filtered again.
        tv_series_wise.setOnClickListener {
            selectedTab = 0
            refreshBoard()
        }

        tv_last_month.setOnClickListener {
            selectedTab = 1
            refreshBoard()
        }

        tv_all_time.setOnClickListener {
            selectedTab = 2
            refreshBoard()
        }

        iv_back.setOnClickListener {
            finish()
        }

        // Highlights the default tab (selectedTab 0) before any response has arrived.
        tv_series_wise.isSelected = true

        swipe_leadership_board?.setOnRefreshListener(this)
    }

    override fun onProfileResponse(response: BaseResponse) {
    }

    override fun onProfile(response: ResProfile) {
    }

    override fun onStatistics(response: ResStatistics) {

    }

    /**
     * The response is cached first so that refreshBoard and later tab switches can read it, and
     * then the shimmer is swapped for the list.
     */
    override fun onLeaderboard(response: ResLeaderShipBoard) {
        leaderShipBoard = response
        refreshBoard()
        shimmer_leaderboard.visibility=View.GONE
        rv_leadership_board.visibility=View.VISIBLE
    }

    override fun onLeagueCommission(response: ResPrivateLeagueCommission) {

    }

    /**
     * On failure the message is shown and the shimmer is replaced by the list, which keeps
     * whatever rows it last held.
     */
    override fun showAlert(message: String, requestCode: Int, resultCode: Int) {
        showErrorSnackbar(message)
        shimmer_leaderboard?.setVisible(false)
        rv_leadership_board?.setVisible(true)
    }

    override fun onRefresh() {
        // The swipe spinner stops at once, and the shimmer shown by fetchLeaderBoard marks the
        // loading instead.
        swipe_leadership_board?.isRefreshing = false
        fetchLeaderBoard()
    }

    /**
     * Hides both the list and the no-data view until onLeaderboard or showAlert changes visibility
     * again.
     */
    fun fetchLeaderBoard() {
        shimmer_leaderboard.visibility=View.VISIBLE
        rv_leadership_board.visibility=View.GONE
        layout_no_data.visibility=View.GONE
        profileModel.getLeaderShipBoard(javaClass)
    }

    /**
     * Appends without clearing, so callers must clear playerList first, as refreshBoard does. A
     * null board leaves the label and the list as they were. The local playerList shadows the
     * field, which is why the field is written as this.playerList.
     */
    fun addBoardData(boardData: ResLeaderShipBoard.LeaderBoardModel?) {
        if (boardData != null) {
            tv_selected_option_info.text = boardData.name
            val playerList = boardData.data

            if (playerList != null) {
                this.playerList.addAll(playerList)
            }

        }
    }

    /**
     * Marks the selected tab, clears the list and refills it from the matching section. For
     * example, selectedTab 1 reads monthData; selectedTab 0 with an empty seasonData adds nothing,
     * so the no-data view is shown.
     */
    fun refreshBoard() {
        tv_series_wise.isSelected = selectedTab == 0
        tv_last_month.isSelected = selectedTab == 1
        tv_all_time.isSelected = selectedTab == 2

        leaderShipBoard?.apply {

            // Jumps to the top so that the new tab's contents start at the first row.
            rv_leadership_board.scrollToPosition(0)
            playerList.clear()
            data?.let {
                when (selectedTab) {
                    0 -> {
                        it.seasonData?.apply {
                            // Only the first season entry is shown, and an empty season list is
                            // skipped so that this[0] is never read out of range.
                            if (isNotEmpty()) addBoardData(this[0])
                        }
                    }

                    1 -> {
                        it.monthData?.apply {
                            addBoardData(this)
                        }
                    }

                    else -> {
                        it.overallData?.apply {
                            addBoardData(this)
                        }
                    }
                }
            }

            rv_leadership_board.adapter?.notifyDataSetChanged()

            // The list is empty when data, the tab's section or its player data is missing, and
            // also when that data has no players.
            if (playerList.isEmpty()){
                layout_no_data.visibility=View.VISIBLE
                rv_leadership_board.visibility=View.GONE
            }else{
                layout_no_data.visibility=View.GONE
                rv_leadership_board.visibility=View.VISIBLE
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_leadership_board
    }
}
