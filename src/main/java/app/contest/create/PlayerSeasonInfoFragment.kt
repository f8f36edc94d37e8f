/*
 * Shows one player's per-season scoring for a match: loadData reads the player, match and category
 * from the arguments, fills the header, binds a RecyclerAdapter to playerSeasons, shows a shimmer
 * placeholder and asks MatchDetailListener for season data by season key and player key. The
 * result comes back through onSeasonDataLoaded, which refills the same list, sorts it newest
 * first, refreshes the adapter, totals the points and swaps the shimmer for the list. showAlert
 * ends the loading state the same way, after showing the error message. Only those two
 * MatchCallbacks methods have bodies; the others are empty.
 */
package app.contest.create

import com.google.gson.JsonElement
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.game.ViewIds
import app.match.callbacks.MatchCallbacks
import app.matchdetail.api.MatchDetailListener
import android.os.Bundle
import app.util.AppHelpers
import app.util.convertDateFormat
import app.util.setVisible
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
import com.mellaria.helper.custom.CircularImageView
import com.mellaria.helper.custom.CountDownTimerTextView
import com.facebook.shimmer.ShimmerFrameLayout

class PlayerSeasonInfoFragment : BaseFragment(), MatchCallbacks {
    override fun getLayoutResId() = R.layout.frag_player_season_info

    /**
     * Set from the "21" argument in loadData; stays null when that argument is absent, and the
     * header fields then fall back to null or empty.
     */
    var playerModel: MyTeamPlayerModel? = null
    /**
     * Set from the "14" argument; its seasonKey is what the season-data request is keyed on.
     */
    var matchModel: MatchModel? = null

    override fun getScreenName(): String = tag

    companion object {
        /** Arguments read back in loadData: the player ("21"), the match ("14") and its game category ("15"). */
        fun newArguments(player: MyTeamPlayerModel, match: MatchModel, gameCategory: String) = Bundle().apply {
            putSerializable("21", player)
            putSerializable("14", match)
            putString("15", gameCategory)
        }
    }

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

    override fun onVerifyError(response: JsonElement) {
    }

    /**
     * Failure path: hiding the shimmer and showing the list stops the placeholder from showing
     * indefinitely; the list shows whatever playerSeasons already holds.
     */
    override fun showAlert(errorMessage: String, errorCode: Int, errorType: Int) {
        showErrorMessage(errorMessage)
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer_season_info)?.setVisible(false)
        view?.findViewById<RecyclerView>(ViewIds.rv_player_stats)?.setVisible(true)
    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {
    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {
    }

    override fun onJoinError(response: JsonElement) {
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
        // Updated in place rather than replaced, because this same list object was handed to the
        // adapter in loadData and is what notifyDataSetChanged redraws.
        playerSeasons.clear()
        playerSeasons.addAll(playerSeasonList)
        // Sorting is skipped for zero or one entries, where order cannot change.
        if (playerSeasons.size > 1) playerSeasons.sortWith(StartDateComparator())
        requireView().findViewById<RecyclerView>(ViewIds.rv_player_stats).adapter?.notifyDataSetChanged()


        // Header total is the sum of every season's scoredPoints, with null counted as 0; for
        // example 12.5, null and 30 give 42.5 before formatting.
        requireView().findViewById<TextView>(ViewIds.tv_player_points).text = AppHelpers.formatDecimal(playerSeasons.sumByDouble { it.scoredPoints ?: 0.0 })

        // Same state switch as showAlert: the loading placeholder goes away once data has arrived.
        requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_season_info).visibility = View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.rv_player_stats).visibility = View.VISIBLE
    }

    override fun onTeamError(pointSystem: JsonElement) {
    }

    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {
    }

    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {
    }

    override fun onMyTeamLoaded(team: ResMyTeam?) {
    }

    /**
     * Arguments must be read before the header is filled and before the request is sent, since
     * both use playerModel and matchModel.
     */
    override fun loadData() {
        WicketLogger.logEntry()
        val noDataView = requireView().findViewById<View>(ViewIds.frg_no_data)
        noDataView.findViewById<TextView>(ViewIds.tv_no_data_message).text = getString(R.string.no_player_season_stats)
        arguments?.let { args ->
            args.getSerializable("21")?.let { playerModel = it as MyTeamPlayerModel }
            matchModel = args.getSerializable("14") as? MatchModel
            // The category defaults to an empty string when "15" is missing.
            selectedKey = args.getString("15", "")
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back).setImageResource(R.drawable.ic_cross)
        // Title is the upper-cased player name, or null when there is no player or name.
        requireView().findViewById<AppCompatTextView>(ViewIds.txt_title).text = playerModel?.playerName?.toUpperCase()
        requireView().findViewById<CountDownTimerTextView>(ViewIds.txt_sub_title).let {
            it.text = playerModel?.playerRole
            // Subtitle is hidden when the role is null, empty or whitespace only.
            it.visibility = if (!playerModel?.playerRole.isNullOrBlank()) View.VISIBLE else View.GONE
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener(SeasonBackClickListener(this))

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_player_stats)
        // Each row binds one PlayerSeasonData from playerSeasons; clicks on the row's root view go
        // to PlayerStatsNavigator.
        recyclerView.adapter = RecyclerAdapter(
                R.layout.row_player_season_info,
                playerSeasons, { holder, _, model ->
            holder.itemView.let {
                it.findViewById<TextView>(ViewIds.tv_match_name).text = model.shortName
                // Dates in the "yyyy-MM-dd'T'HH:mm:ss" form are shown as abbreviated month, day
                // and year; a null startDate shows as empty text.
                it.findViewById<TextView>(ViewIds.tv_match_date).text = model.startDate?.convertDateFormat("yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy") ?: ""
                it.findViewById<TextView>(ViewIds.tv_selected_by).text = getString(R.string.number_percent_no_space, model.calculatePlayerTakenPercentage())
                var scoredPoints = model.scoredPoints?.let { AppHelpers.formatDecimal(it) } ?: "0"
                // A tiny negative value can format as a negative zero, so "-0" or "-0.0" is shown
                // as "0".
                if (scoredPoints == "-0" || scoredPoints == "-0.0") scoredPoints = "0"
                it.findViewById<TextView>(ViewIds.tv_player_points).text = scoredPoints

                // The row's playerPoints go into the tv_credits column; null shows "0", with the
                // same negative-zero cleanup.
                var playerPoints = model.playerPoints?.let { AppHelpers.formatDecimal(it) } ?: "0"
                if (playerPoints == "-0" || playerPoints == "-0.0") playerPoints = "0"
                it.findViewById<TextView>(ViewIds.tv_credits).text = playerPoints
            }
        },
                R.id.root,
                PlayerStatsNavigator(this)
        )
        (recyclerView.adapter)?.registerAdapterDataObserver(EmptyStateObserver(this))
        // The header credits come from the player's own playerPoints, a Float widened to Double;
        // null shows as 0.
        playerModel?.let { model ->
            AppHelpers.loadImage(requireView().findViewById<CircularImageView>(ViewIds.iv_player_profile), model.playerImg, placeholder = R.drawable.ic_player_place_holder)
            requireView().findViewById<TextView>(ViewIds.tv_credits).text = AppHelpers.formatDecimal((model.playerPoints ?: 0f).toDouble())
        }

        // Loading state: the shimmer stays until onSeasonDataLoaded or showAlert swaps it back.
        requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_season_info).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.rv_player_stats).visibility = View.GONE

        // A missing season key or player key is sent as an empty string.
        listenerLazy.value.player_season_data(matchModel?.seasonKey ?: "", playerModel?.playerKey ?: "", javaClass)

        WicketLogger.logExit()
    }

    var selectedKey: String? = null
    private val tag = PlayerSeasonInfoFragment::class.java.simpleName
    /**
     * Built on first access, which happens in loadData, with this fragment as its constructor
     * argument.
     */
    private val listenerLazy = lazy {
        MatchDetailListener(this)
    }

    /**
     * Shared with the row adapter; loadData binds it, and onSeasonDataLoaded refills it.
     */
    val playerSeasons: ArrayList<PlayerSeasonData> = ArrayList()

    class StartDateComparator : Comparator<PlayerSeasonData> {

        override fun compare(o1: PlayerSeasonData, o2: PlayerSeasonData): Int {
            // Arguments are swapped, so seasons sort by startDate in descending order;
            // compareValues treats null as smallest, so seasons without a start date go last.
            return compareValues(o2.startDate, o1.startDate)
        }
    }
}
