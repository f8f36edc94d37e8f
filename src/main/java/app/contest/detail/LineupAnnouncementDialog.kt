/*
 * Shows a full-height bottom sheet for one match. The header holds both teams' short names and
 * flags, a countdown to the match's close time and toss badges. Below it is a list where each row
 * pairs a team A player with a team B player. onActivityCreated fills the header, shows a shimmer
 * placeholder in place of the list, and asks the presenter for player stats and for the selected
 * player IDs. Answers come back through the MatchCallbacks methods: onPlayerStatsLoaded builds the
 * rows and reveals the list, onVerifyError and onMatchError refresh selectedPlayerIds, and
 * showAlert ends loading on failure.
 */
package app.contest.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import app.game.ViewIds
import app.base.BaseBottomSheet
import app.base.RecyclerAdapter
import app.matchdetail.api.MatchDetailListener
import app.match.callbacks.MatchCallbacks

import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.home.response.TossActionType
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.util.AppHelpers
import app.util.setVisible
import com.google.gson.JsonElement

import java.util.HashMap

/**
 * Takes the match whose lineup is shown and the game category passed on to the stats request; most
 * MatchCallbacks methods are left empty here.
 */
class LineupAnnouncementDialog(
    private val matchModel: MatchModel,
    private val gameCategory: String
) : BaseBottomSheet(), MatchCallbacks {

    /** What the system calls to rebuild a shown sheet (rotation, process restore); it has no match, so it closes. */
    constructor() : this(MatchModel(), "")

    /**
     * Created on first access, which is the fetch calls at the end of onActivityCreated; it gets
     * this dialog as the receiver of its results.
     */
    private val presenter: MatchDetailListener by lazy { MatchDetailListener(this) }
    /**
     * Maps view IDs to views already found. It stays null until the first lookup and is cleared
     * whenever the view hierarchy is destroyed, since its entries would then point at views no
     * longer shown.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Rows of the list: the left value is a team A player, the right value is the team B player at
     * the same position or null. Filled in onPlayerStatsLoaded.
     */
    private val playerPairs: MutableList<Pair<MyTeamPlayerModel, MyTeamPlayerModel?>> = mutableListOf()
    /**
     * IDs parsed from the "player_ids" field; public, so code holding this dialog can read it
     * while binding rows.
     */
    val selectedPlayerIds: MutableSet<String> = mutableSetOf()

    /**
     * Initializes the UI components and data binding once the view hierarchy has been created.
     * Sets up team names, timer, flags, toss information, and player list adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A restored instance holds an empty MatchModel, so it closes instead of drawing an empty
        // sheet and sending requests without a match ID.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        (findViewCached(ViewIds.tv_team1_name) as AppCompatTextView).text =
            matchModel.seasonAShortName
        (findViewCached(ViewIds.tv_team2_name) as AppCompatTextView).text =
            matchModel.seasonBShortName
        // With no close time the countdown view is left as inflated.
        matchModel.closeDateTime?.let { closeDate ->
            (findViewCached(ViewIds.tv_time_left) as CountDownTimerTextView).setDateTime(
                closeDate,
                false
            )
        }
        AppHelpers.loadImage(findViewCached(ViewIds.iv_left_team_flag) as CircularImageView,
            "https://cdn.example/assets/teams/" + matchModel.teamAImage,
            null,
            R.drawable.ic_left_team_placeholder
        )
        AppHelpers.loadImage(findViewCached(ViewIds.iv_right_team_flag) as CircularImageView,
            "https://cdn.example/assets/teams/" + matchModel.teamBImage,
            null,
            R.drawable.ic_right_team_placeholder
        )
        (findViewCached(ViewIds.img_toss_left) as ImageView).setImageResource(R.drawable.ic_toss)
        (findViewCached(ViewIds.img_toss_right) as ImageView).setImageResource(R.drawable.ic_toss)
        (findViewCached(ViewIds.img_bat_left) as ImageView).setImageResource(R.drawable.ic_bat)
        (findViewCached(ViewIds.img_bat_right) as ImageView).setImageResource(R.drawable.ic_bat)
        (findViewCached(ViewIds.img_ball_left) as ImageView).setImageResource(R.drawable.ic_ball)
        (findViewCached(ViewIds.img_ball_right) as ImageView).setImageResource(R.drawable.ic_ball)
        (findViewCached(ViewIds.ll_toss_left) as LinearLayout).visibility = View.GONE
        (findViewCached(ViewIds.ll_toss_right) as LinearLayout).visibility = View.GONE
        (findViewCached(ViewIds.img_toss_left) as ImageView).visibility = View.GONE
        (findViewCached(ViewIds.img_toss_right) as ImageView).visibility = View.GONE
        (findViewCached(ViewIds.img_bat_left) as ImageView).visibility = View.GONE
        (findViewCached(ViewIds.img_ball_left) as ImageView).visibility = View.GONE
        (findViewCached(ViewIds.img_bat_right) as ImageView).visibility = View.GONE
        (findViewCached(ViewIds.img_ball_right) as ImageView).visibility = View.GONE
        // Every toss view is hidden just above, so a match with no toss winner shows none of them.
        // Team A is checked first, so if both flags were set, team A's layout is used. Example:
        // team A won and chose Bat, so the left toss and bat icons and the right ball icon show,
        // while the right toss icon stays hidden.
        when {
            matchModel.isTeamAWonToss -> {
                (findViewCached(ViewIds.ll_toss_left) as LinearLayout).visibility = View.VISIBLE
                (findViewCached(ViewIds.ll_toss_right) as LinearLayout).visibility = View.VISIBLE
                (findViewCached(ViewIds.img_toss_left) as ImageView).visibility = View.VISIBLE
                (findViewCached(ViewIds.img_toss_right) as ImageView).visibility = View.GONE
                // A tossActionType other than Bat or Ball shows the toss icon with neither bat nor
                // ball.
                when (matchModel.tossActionType) {
                    TossActionType.Bat -> {
                        (findViewCached(ViewIds.img_bat_left) as ImageView).visibility = View.VISIBLE
                        (findViewCached(ViewIds.img_ball_right) as ImageView).visibility = View.VISIBLE
                    }

                    TossActionType.Ball -> {
                        (findViewCached(ViewIds.img_ball_left) as ImageView).visibility = View.VISIBLE
                        (findViewCached(ViewIds.img_bat_right) as ImageView).visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }

            // Mirror of the team A case with team B on the right; with Ball the right side gets
            // the ball and the left side the bat.
            matchModel.isTeamBWonToss -> {
                (findViewCached(ViewIds.ll_toss_left) as LinearLayout).visibility = View.VISIBLE
                (findViewCached(ViewIds.ll_toss_right) as LinearLayout).visibility = View.VISIBLE
                (findViewCached(ViewIds.img_toss_left) as ImageView).visibility = View.GONE
                (findViewCached(ViewIds.img_toss_right) as ImageView).visibility = View.VISIBLE
                when (matchModel.tossActionType) {
                    TossActionType.Bat -> {
                        (findViewCached(ViewIds.img_bat_right) as ImageView).visibility = View.VISIBLE
                        (findViewCached(ViewIds.img_ball_left) as ImageView).visibility = View.VISIBLE
                    }

                    TossActionType.Ball -> {
                        (findViewCached(ViewIds.img_ball_right) as ImageView).visibility = View.VISIBLE
                        (findViewCached(ViewIds.img_bat_left) as ImageView).visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }
        }
        (findViewCached(ViewIds.rv_players) as RecyclerView).adapter = RecyclerAdapter(
            R.layout.row_lineups_announcement,
            playerPairs,
            PlayerPairRenderer(this)
        )
        // The sheet container is stretched to full height; this is skipped when no dialog exists.
        if (dialog != null) {
            val bottomDialogView: View = dialog!!.findViewById(R.id.design_bottom_sheet)
            bottomDialogView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Expanding is posted to the view's message queue so it runs after the current setup,
            // once the new height is in place; BottomSheetBehavior.from needs the container to
            // carry a bottom sheet behavior.
            view?.post(object : Runnable {
                override fun run() {
                    val behavior = BottomSheetBehavior.from(bottomDialogView)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            })
        }
        (findViewCached(ViewIds.iv_done) as AppCompatImageView).setOnClickListener {
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_HIDDEN
            dismiss()
        }
        (findViewCached(ViewIds.rv_players) as RecyclerView).visibility = View.GONE
        (findViewCached(ViewIds.shimmer_player_list) as ShimmerFrameLayout).visibility = View.VISIBLE
        // The list stays hidden behind the shimmer until onPlayerStatsLoaded or showAlert switches
        // them back. A null match ID is sent as an empty string.
        presenter.fetchPlayerStats(
            gameCategory,
            matchModel.id ?: "",
            LineupAnnouncementDialog::class.java
        )
        // Second request, for the IDs kept in selectedPlayerIds; it is sent right after the stats
        // request.
        presenter.fetchSelectedPlayerIds(
            matchModel.id ?: "",
            LineupAnnouncementDialog::class.java
        )
    }

    /**
     * Called when the fragment is being created.
     * Sets the dialog style to the custom theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * Inflates the layout for the fragment's dialog.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_lineup_announcement, container, false)

    /**
     * Clears the cached views when the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * Shows the dialog fragment only if it is not already added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Showing a fragment that is already added makes FragmentManager throw, so a second show
        // on the same instance is ignored.
        if (!isAdded) {
            super.show(manager, tag)
        }
    }

    /**
     * Handles success response when team is created (not used in this dialog).
     */
    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {}

    /**
     * Handles player stats loaded response.
     * Filters and sorts players by team and role, then pairs them for display.
     */
    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {
        val allPlayers = playerStatsResponse.data?.players.orEmpty()
        val teamKeyA = matchModel.seasonTeamAKey
        val teamKeyB = matchModel.seasonTeamBKey
        // Keeps only players whose teamKey matches team A and for whom hasPlayerPlayed is true.
        // They are sorted by playerRole's natural order, so players of the same role sit together.
        // Team B below is built the same way.
        val teamAPlayers = allPlayers
            .filter { it.teamKey == teamKeyA && it.hasPlayerPlayed() }
            .sortedWith(compareBy { it.playerRole })
        val teamBPlayers = allPlayers
            .filter { it.teamKey == teamKeyB && it.hasPlayerPlayed() }
            .sortedWith(compareBy { it.playerRole })
        val teamBIterator = teamBPlayers.iterator()
        val playerPairList = mutableListOf<Pair<MyTeamPlayerModel, MyTeamPlayerModel?>>()
        // Rows follow team A's order. Example: 11 team A and 9 team B players give 11 rows, the
        // last two with a null right side. With 9 team A and 11 team B players there are 9 rows,
        // and the last two team B players get no row.
        for (imagekitPlayer: MyTeamPlayerModel in teamAPlayers) {
            val imagekitPlayer2 = if (teamBIterator.hasNext()) teamBIterator.next() else null
            playerPairList.add(Pair(imagekitPlayer, imagekitPlayer2))
        }
        // Refilled in place, so the list stays the same object handed to the adapter in
        // onActivityCreated.
        playerPairs.clear()
        playerPairs.addAll(playerPairList)
        // The response can arrive after the view is destroyed. In that case findViewCached returns
        // null, the hard casts throw, and the exception is printed instead of crashing.
        try {
            (findViewCached(ViewIds.rv_players) as? RecyclerView)?.adapter?.notifyDataSetChanged()
            (findViewCached(ViewIds.rv_players) as RecyclerView).visibility = View.VISIBLE
            (findViewCached(ViewIds.shimmer_player_list) as ShimmerFrameLayout).visibility = View.GONE
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Replaces the local set of selected player IDs with the comma separated
     * "player_ids" of the response's "data" object.
     */
    override fun onVerifyError(response: JsonElement) {
        // Example: "p1,p2" gives the set {p1, p2}. When the lookup yields null, the set ends up
        // empty, and duplicate IDs collapse into one entry.
        val selectedIds = AppHelpers.getString(AppHelpers.getJsonObject(response, "data"), "player_ids")
            ?.split(",") ?: emptyList()
        // Cleared first so IDs from an earlier response do not linger.
        selectedPlayerIds.clear()
        selectedPlayerIds.addAll(selectedIds)
    }

    /**
     * These results are not used by this dialog.
     */
    override fun onTeamError(response: JsonElement) {}
    override fun onActionFailed(switchTeamResponse: BaseResponse) {}
    override fun onActionSucceeded(editTeamResponse: BaseResponse) {}
    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail){}
    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {}
    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {}
    override fun onJoinError(response: JsonElement) {}
    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {}
    override fun onScoreError(response: JsonElement) {}
    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {}
    override fun onStatsError(response: JsonElement) {}
    override fun onLeagueError(pointSystem: JsonElement) {}
    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {}
    override fun onMatchLoaded(matchModel: MatchModel) {}
    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {}
    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {}
    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {}
    override fun onMyTeamLoaded(team: ResMyTeam?) {}

    /**
     * Updates the selected player IDs and refreshes the player list.
     */
    override fun onMatchError(response: JsonElement) {
        // Rebinds the rows after the ID set changes; list and shimmer visibility are left as they
        // are. The safe cast makes the refresh do nothing once the view is gone.
        onVerifyError(response)
        try {
            (findViewCached(ViewIds.rv_players) as? RecyclerView)?.adapter?.notifyDataSetChanged()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * On failure the shimmer is replaced by the list, which is empty if stats never arrived, so
     * loading does not spin forever. The safe casts make the view changes do nothing once the view
     * is gone.
     */
    override fun showAlert(errorMessage: String, errorCode: Int, league: Int) {
        showErrorMessage(errorMessage)
        (findViewCached(ViewIds.rv_players) as? RecyclerView)?.setVisible(true)
        (findViewCached(ViewIds.shimmer_player_list) as? ShimmerFrameLayout)?.setVisible(false)
    }

    /**
     * Retrieves a cached view by its resource ID or finds and caches it if not present.
     */
    fun findViewCached(i: Int): View? {
        if (viewCache == null)
            viewCache = hashMapOf()
        // getOrPut also recomputes when a key maps to null, so a lookup made while no view existed
        // is retried later rather than stuck at null. Before onCreateView or after the view is
        // destroyed, view is null and so is the result.
        return viewCache!!.getOrPut(i, { view?.findViewById(i) })
    }

    /**
     * Clears the cached views.
     */
    override fun onViewDestroyed() {
        // Same clearing as onDestroyView, for the base class's own destroy callback.
        viewCache?.clear()
    }
}
