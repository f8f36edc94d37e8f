/*
 * Shows a side-by-side comparison of two fantasy teams passed in through the launching intent.
 * initViews fills the header from those team models and then requests the first team's players.
 * onLeagueError receives each player response, fills the two teams' player lists one after the
 * other, and renders the comparison once both are filled. The comparison has three sections:
 * captain, vice-captain and extra-player rows; players both teams share; and the remaining players
 * paired up by position. bindPlayerComparison fills a single two-column row and is used both for
 * the fixed role layouts and for every RecyclerView row.
 */
package com.mellaria.main.dashboard.matchdetails.activity

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.game.GameTabRegistry
import app.base.BaseAct
import app.base.RecyclerAdapter
import app.matchdetails.actions.PlayerPointsComparator
import app.matchdetails.actions.TeamComparisonCloseListener
import app.matchdetail.api.MatchDetailListener
import app.util.AppHelpers
import app.util.highlightWords
import app.match.callbacks.MatchCallbacks
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.JoinedLeague
import com.mellaria.api.model.match_details.MyTeamModel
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
import com.google.gson.JsonElement
import java.util.Locale
import kotlin.math.abs

/**
 * Acts as its own MatchCallbacks receiver, so player responses come back into this screen. Only
 * showAlert and onLeagueError do any work; every other callback is a no-op.
 */
class TeamComparisonAct : BaseAct(), MatchCallbacks {

    /**
     * Reported by getScreenName.
     */
    private val simpleName = this.javaClass.simpleName
    /**
     * Match id from the launching intent, or null when the extra is absent. It selects the team
     * rules used for the extra player's label.
     */
    private val matchIdExtra by lazy { intent?.getStringExtra("15") }
    /**
     * Resolved once, on first use, with an empty id when none was passed. Only its totalPlayers is
     * read here, as totalPlayers + 1, which is the label number for the extra player.
     */
    private val twelfthPersonIndex by lazy { GameTabRegistry.getTeamRules(matchIdExtra.orEmpty()) }
    /**
     * Created on demand by loadTeams and reused for the second request.
     */
    var presenter: MatchDetailListener? = null
    /**
     * Defaults to true both when the extra is missing and when the intent is null. It only chooses
     * between the two tie messages in the C/VC section.
     */
    private val showTwelfthPerson by lazy { intent?.getBooleanExtra("76", true) ?: true }
    /**
     * Kotlin's getOrPut treats a stored null as absent, so an id that findViewById cannot resolve
     * is looked up again on every call.
     */
    private var viewCache = hashMapOf<Int, View?>()

    /**
     * Every view lookup in this class goes through this cache, except those made inside
     * bindPlayerComparison.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }


    /**
     * Inflated by BaseAct. The view ids used below must exist in this layout, or the casts fail.
     */
    override fun getLayoutId(): Int = R.layout.act_team_comparision
    /**
     * Needs only the two intent models. The player-based sections wait until both player fetches
     * have returned.
     */
    override fun initViews() {

        // Passes the username as well, presumably so an initial can be shown in the TextView when
        // there is no picture.
        AppHelpers.loadProfileImage((findCachedView(R.id.img_team_1) as CircularImageView), getUserTeam()?.profilePic, (findCachedView(R.id.tv_team_1_initial) as TextView), getUserTeam()?.username.orEmpty())
        AppHelpers.loadProfileImage((findCachedView(R.id.img_team_2) as CircularImageView), getOpponentTeam()?.profilePic, (findCachedView(R.id.tv_team_2_initial) as TextView), getOpponentTeam()?.username.orEmpty())

        (findCachedView(R.id.tv_team_1_name) as TextView).text = getUserTeam()?.getTeamDisplayName()
        (findCachedView(R.id.tv_team_2_name) as TextView).text = getOpponentTeam()?.getTeamDisplayName()

        (findCachedView(R.id.tv_team_1_rank) as TextView).text = "${getString(R.string.hash)}${getUserTeam()?.rank ?: 0}"
        (findCachedView(R.id.tv_team_2_rank) as TextView).text = "${getString(R.string.hash)}${getOpponentTeam()?.rank ?: 0}"

        // A missing team or missing total counts as 0.0, so the comparison still renders.
        val teamOneScore = getUserTeam()?.totalPoints ?: 0.0
        val teamTwoScore = getOpponentTeam()?.totalPoints ?: 0.0

        (findCachedView(R.id.tv_team_1_total_points) as TextView).text = AppHelpers.formatDecimal(teamOneScore)
        (findCachedView(R.id.tv_team_2_total_points) as TextView).text = AppHelpers.formatDecimal(teamTwoScore)

        (findCachedView(R.id.tv_team_1_total_points) as TextView).isSelected = teamOneScore > teamTwoScore
        (findCachedView(R.id.tv_team_2_total_points) as TextView).isSelected = teamTwoScore > teamOneScore

        // On a tie this picks the user team, but the tie branch below never reads winner.
        val winner = if (teamOneScore >= teamTwoScore) {
            getUserTeam()
        } else {
            getOpponentTeam()
        }

        // Exact Double equality. Example: 120.5 vs 98.0 is not a tie, so diff is "22.5" (as
        // formatted by formatDecimal), and that text is highlighted in the title.
        if (teamOneScore == teamTwoScore) {
            (findCachedView(R.id.tv_team_won_title) as TextView).text = getString(R.string.team_compare_same_points_team)
        } else {
            // abs lets the same text serve whichever side is ahead.
            val diff = AppHelpers.formatDecimal(abs(teamOneScore - teamTwoScore))
            (findCachedView(R.id.tv_team_won_title) as TextView).text = getString(R.string.team_compare_won_by_points, winner?.getTeamDisplayName() ?: "", diff)

            (findCachedView(R.id.tv_team_won_title) as TextView).highlightWords(
                listOf(diff), colorRes = R.color.text_color_blue
            )
        }

        (findCachedView(R.id.iv_back) as AppCompatImageView).setOnClickListener(TeamComparisonCloseListener(this))
        (findCachedView(R.id.txt_title) as AppCompatTextView).text = getString(R.string.title_team_comparison)

        // A blank id skips the request, so the progress indicator never appears and the comparison
        // area is never filled.
        loadTeams(getUserTeam()?.userTeamId?.toString().orEmpty())
    }


    /**
     * Shows progress before the request. The progress is hidden in onLeagueError after the second
     * team arrives, or in showAlert on failure.
     */
    private fun loadTeams(teamId: String) {
        if (teamId.isNotBlank()) {
            showProgress()
            if (presenter == null) {
                presenter = MatchDetailListener(this)
            }
            // The activity class is passed along with the team id, and the result comes back
            // through onLeagueError.
            presenter?.fetchTeamPlayers(teamId, TeamComparisonAct::class.java)
        }
    }

    /**
     * Any reported error ends the loading state, whichever of the two requests failed.
     */
    override fun showAlert(errorMessage: String, actionId: Int, requestCode: Int) {
        hideProgress()
        showErrorSnackbar(errorMessage)
    }

    /**
     * Handles both player responses. The user team's list being empty is the only signal of which
     * request answered, so the order is first the user team, then the opponent. The response's
     * "data" array is parsed into MyTeamPlayerModel entries.
     */
    override fun onLeagueError(response: JsonElement) {
        val teamDetail = response.asJsonObject.get("data")?.asJsonArray

        val myTeamPlayerModel = AppHelpers.findObject(teamDetail, Array<MyTeamPlayerModel>::class.java)
        if (getUserTeam()?.playerList.isNullOrEmpty()) {
            // First response fills the first team, then the second team is requested
            getUserTeam()!!.playerList.addAll(myTeamPlayerModel)

            loadTeams(getOpponentTeam()?.userTeamId?.toString().orEmpty())
        } else {
            // Second response. After this both lists are filled, and the whole comparison is
            // rendered in one pass.
            getOpponentTeam()?.playerList?.addAll(myTeamPlayerModel)

            hideProgress()

            (findCachedView(R.id.cl_comparison_data) as ConstraintLayout).visibility = View.VISIBLE

            // Each role row is bound only when both teams have a player in that role, because
            // bindPlayerComparison returns early on any null.
            bindPlayerComparison(
                findCachedView(R.id.layout_caption),
                getUserTeam()?.playerList?.firstOrNull { it.isCaptain() },
                getOpponentTeam()?.playerList?.firstOrNull { it.isCaptain() }
            )

            bindPlayerComparison(
                findCachedView(R.id.layout_vice_caption),
                getUserTeam()?.playerList?.firstOrNull { it.isViceCaptain() },
                getOpponentTeam()?.playerList?.firstOrNull { it.isViceCaptain() }
            )

            bindPlayerComparison(
                findCachedView(R.id.layout_extra_player),
                getUserTeam()?.playerList?.firstOrNull { it.isTwelveThPerson() },
                getOpponentTeam()?.playerList?.firstOrNull { it.isTwelveThPerson() }
            )

            // Sum of captain, vice-captain and extra player points. If the captain is missing or
            // has null points, the whole total is 0.0, even when the other two scored. Example: C
            // 50, VC 30, extra null gives 80.0.
            val teamOneTotal = getUserTeam()?.playerList?.firstOrNull { it.isCaptain() }?.actualPoints?.let { captainPoints ->
                captainPoints + (getUserTeam()?.playerList?.firstOrNull { it.isViceCaptain() }?.actualPoints ?: 0.0) +
                        (getUserTeam()?.playerList?.firstOrNull { it.isTwelveThPerson() }?.actualPoints ?: 0.0)
            } ?: 0.0

            val teamTwoTotal = getOpponentTeam()?.playerList?.firstOrNull { it.isCaptain() }?.actualPoints?.let { captainPoints ->
                captainPoints + (getOpponentTeam()?.playerList?.firstOrNull { it.isViceCaptain() }?.actualPoints ?: 0.0) +
                        (getOpponentTeam()?.playerList?.firstOrNull { it.isTwelveThPerson() }?.actualPoints ?: 0.0)
            } ?: 0.0

            // Strictly greater, so the opponent is picked on a tie. It is only read in the non-tie
            // branch.
            val winnerCvc = if (teamOneTotal > teamTwoTotal) {
                getUserTeam()
            } else {
                getOpponentTeam()
            }

            // On a tie the message depends on showTwelfthPerson. The lead message below always
            // includes the extra-player number, totalPlayers + 1.
            if (teamOneTotal == teamTwoTotal) {
                if (showTwelfthPerson) {
                    (findCachedView(R.id.tv_c_vc_title) as TextView).text = getString(R.string.team_compare_same_points_c_vc_twelft,
                        twelfthPersonIndex.totalPlayers + 1
                    )

                } else {
                    (findCachedView(R.id.tv_c_vc_title) as TextView).text = getString(R.string.team_compare_same_points_c_vc)
                }
            } else {
                val diffCvc = AppHelpers.formatDecimal(abs(teamOneTotal - teamTwoTotal))
                (findCachedView(R.id.tv_c_vc_title) as TextView).text =
                    getString(R.string.team_compare_c_vc_lead_by_points, (winnerCvc?.getTeamDisplayName() ?: "").uppercase(Locale.getDefault()), twelfthPersonIndex.totalPlayers + 1, diffCvc)

                (findCachedView(R.id.tv_c_vc_title) as TextView).highlightWords(
                    listOf(diffCvc), colorRes = R.color.text_color_blue
                )
            }

            // Common players are those whose playerId appears in both lists, where neither copy
            // holds a C, VC or extra role. Players that hold a role are already compared in the
            // rows above.
            val commonPlayers = mutableListOf<MyTeamPlayerModel>()
            getUserTeam()?.playerList?.filterTo(commonPlayers) { player1 ->
                getOpponentTeam()?.playerList?.any { player2 ->
                    player1.playerId == player2.playerId && !player1.is_C_VC_TwelveThPerson() && !player2.is_C_VC_TwelveThPerson()
                } == true
            }

            // Each common player is paired with itself, so both columns of a row show the user
            // team's entry for that player. The order comes from PlayerPointsComparator.
            val commonPlayerPairs = commonPlayers.zip(commonPlayers).sortedWith(PlayerPointsComparator())

            (findCachedView(R.id.rv_common_players) as RecyclerView).adapter = createComparisonAdapter(commonPlayerPairs)

            (findCachedView(R.id.tv_common_players_title) as TextView).isVisible = commonPlayerPairs.isNotEmpty()

            // Reads back the visibility set just above, so the title text is only built when there
            // is at least one common row.
            if ((findCachedView(R.id.tv_common_players_title) as TextView).isVisible) {
                // Sums the user team's copies only, and null points count as 0.0.
                val totalCommonPoints = AppHelpers.formatDecimal(commonPlayers.sumOf { it.actualPoints ?: 0.0 })
                (findCachedView(R.id.tv_common_players_title) as TextView).text = getString(R.string.team_compare_common_players, totalCommonPoints)

                (findCachedView(R.id.tv_common_players_title) as TextView).highlightWords(
                    listOf(totalCommonPoints), colorRes = R.color.text_color_blue
                )
            }

            // The ids already shown as common players. These are removed from both teams'
            // remaining lists.
            val commonPlayerIds = commonPlayerPairs.map { it.first.playerId }.toSet()
            val remainingTeamOnePlayers = getUserTeam()?.playerList?.filter {
                !it.is_C_VC_TwelveThPerson() && it.playerId !in commonPlayerIds
            }?.toMutableList()

            val remainingTeamTwoPlayers = getOpponentTeam()?.playerList?.filter {
                !it.is_C_VC_TwelveThPerson() && it.playerId !in commonPlayerIds
            }?.toMutableList()

            // zip stops at the shorter list. Extra players on the longer side get no row, although
            // they still count in the totals below. Example: 4 vs 3 remaining players gives 3
            // rows.
            val remainingPlayerPairs = remainingTeamOnePlayers?.zip(remainingTeamTwoPlayers ?: listOf())?.sortedWith(PlayerPointsComparator())

            (findCachedView(R.id.rv_lead_players) as RecyclerView).adapter = createComparisonAdapter(remainingPlayerPairs)

            (findCachedView(R.id.tv_lead_players_title) as TextView).isVisible = remainingPlayerPairs?.isNotEmpty() ?: false

            // Totals are taken over the full remaining lists, not just the players that got a row.
            if ((findCachedView(R.id.tv_lead_players_title) as TextView).isVisible) {
                val totalRemainingTeamOnePoints = remainingTeamOnePlayers?.sumOf { it.actualPoints ?: 0.0 } ?: 0.0
                val totalRemainingTeamTwoPoints = remainingTeamTwoPlayers?.sumOf { it.actualPoints ?: 0.0 } ?: 0.0

                // Exact equality again. A tie reuses the team-level "same points" text.
                if (totalRemainingTeamOnePoints == totalRemainingTeamTwoPoints) {
                    (findCachedView(R.id.tv_lead_players_title) as TextView).text = getString(R.string.team_compare_same_points_team)
                } else {
                    // Strictly greater picks the user team, otherwise the opponent. This branch
                    // only runs when the totals differ.
                    val winnerRemaining =
                        if (totalRemainingTeamOnePoints > totalRemainingTeamTwoPoints) {
                            getUserTeam()
                        } else {
                            getOpponentTeam()
                        }
                    // The absolute gap, highlighted just like the header difference.
                    val diffRemaining = AppHelpers.formatDecimal(abs(totalRemainingTeamOnePoints - totalRemainingTeamTwoPoints))
                    (findCachedView(R.id.tv_lead_players_title) as TextView).text = getString(R.string.team_compare_lead_players, winnerRemaining?.getTeamDisplayName() ?: "", diffRemaining)

                    (findCachedView(R.id.tv_lead_players_title) as TextView).highlightWords(
                        listOf(diffRemaining), colorRes = R.color.text_color_blue
                    )
                }
            }
        }
    }

    /**
     * Null becomes an empty list, and the pairs are copied into a new ArrayList. Each row is bound
     * through bindPlayerComparison, with the first player on the left and the second on the right.
     */
    fun createComparisonAdapter(
        playerPairs: List<Pair<MyTeamPlayerModel, MyTeamPlayerModel>>?
    ): RecyclerAdapter<Pair<MyTeamPlayerModel, MyTeamPlayerModel>> {

        return RecyclerAdapter(R.layout.row_team_comparison, ArrayList(playerPairs ?: listOf()), { holder, _, item ->
            bindPlayerComparison(holder.itemView, item.first, item.second)
        })
    }


    /**
     * Read once from the intent. The safe cast turns a missing or wrong-typed extra into null,
     * which every caller tolerates except the first fill in onLeagueError.
     */
    private val userTeamModel: MyTeamModel? by lazy { intent?.getSerializableExtra("68") as? MyTeamModel }
    fun getUserTeam(): MyTeamModel? = this.userTeamModel

    /**
     * Read the same way as the user team. Its player list is filled by the second response.
     */
    private val opponentTeamModel: MyTeamModel? by lazy { intent?.getSerializableExtra("69") as? MyTeamModel }
    fun getOpponentTeam(): MyTeamModel? = this.opponentTeamModel

    /**
     * Does nothing unless both players and the view are non-null. runCatching swallows any
     * exception raised while binding, so a row missing one of these ids stays partly filled
     * instead of crashing.
     */
    private fun bindPlayerComparison(itemView: View?, playerOne: MyTeamPlayerModel?, playerTwo: MyTeamPlayerModel?) {
        playerOne?.let { safePlayerOne ->
            playerTwo?.let { safePlayerTwo ->
                itemView?.let { safeView ->

                    runCatching {
                        // Left column shows playerOne.
                        AppHelpers.loadProfileImage(
                            safeView.findViewById<CircularImageView>(R.id.img_player_1),
                            safePlayerOne.playerImg,
                            safeView.findViewById<TextView>(R.id.tv_player_1_initial),
                            safePlayerOne.playerName
                        )
                        // Right column shows playerTwo, with the same view roles under the _2 ids.
                        AppHelpers.loadProfileImage(
                            safeView.findViewById<CircularImageView>(R.id.img_player_2),
                            safePlayerTwo.playerImg,
                            safeView.findViewById<TextView>(R.id.tv_player_2_initial),
                            safePlayerTwo.playerName
                        )

                        // Looked up again for every bind, using the same fallback to an empty id
                        // as twelfthPersonIndex.
                        val gameRules = GameTabRegistry.getTeamRules(matchIdExtra ?: "")

                        // The role badge shows only for C, VC or extra players, so common and
                        // remaining rows show no badge.
                        safeView.findViewById<TextView>(R.id.tv_player_1_role).isVisible = safePlayerOne.is_C_VC_TwelveThPerson()
                        safeView.findViewById<TextView>(R.id.tv_player_2_role).isVisible = safePlayerTwo.is_C_VC_TwelveThPerson()

                        // Captain takes priority over vice-captain, and vice-captain over the
                        // extra role, if a player somehow has more than one.
                        safeView.findViewById<TextView>(R.id.tv_player_1_role).text = when {
                            safePlayerOne.isCaptain() -> getString(R.string.txt_c)
                            safePlayerOne.isViceCaptain() -> getString(R.string.txt_vc)
                            // The extra player is labelled with its number, totalPlayers + 1.
                            safePlayerOne.isTwelveThPerson() -> "${gameRules.totalPlayers + 1}"
                            else -> ""
                        }

                        // Same rules as the left badge.
                        safeView.findViewById<TextView>(R.id.tv_player_2_role).text = when {
                            safePlayerTwo.isCaptain() -> getString(R.string.txt_c)
                            safePlayerTwo.isViceCaptain() -> getString(R.string.txt_vc)
                            safePlayerTwo.isTwelveThPerson() -> "${gameRules.totalPlayers + 1}"
                            else -> ""
                        }

                        // Short names keep both columns narrow.
                        safeView.findViewById<TextView>(R.id.tv_player_1_name).text = safePlayerOne.getPlayerShortName()
                        safeView.findViewById<TextView>(R.id.tv_player_2_name).text = safePlayerTwo.getPlayerShortName()

                        // Team and role names are shown as received.
                        safeView.findViewById<TextView>(R.id.tv_player_1_team).text = safePlayerOne.teamName
                        safeView.findViewById<TextView>(R.id.tv_player_2_team).text = safePlayerTwo.teamName

                        // Role names are bound as plain text next to each name.
                        safeView.findViewById<TextView>(R.id.tv_player_1_role_name).text = safePlayerOne.playerRole
                        safeView.findViewById<TextView>(R.id.tv_player_2_role_name).text = safePlayerTwo.playerRole

                        // Null points count as 0.0 for display and for the comparison.
                        val pointsOne = safePlayerOne.actualPoints ?: 0.0
                        val pointsTwo = safePlayerTwo.actualPoints ?: 0.0
                        // Exact equality decides which of the two layouts the row uses.
                        val areEquals = pointsOne == pointsTwo

                        // On a tie both sides are hidden but still take up space, so the layout
                        // does not shift.
                        safeView.findViewById<TextView>(R.id.tv_player_1_points).isInvisible = areEquals
                        safeView.findViewById<TextView>(R.id.tv_player_2_points).isInvisible = areEquals

                        // A tie shows one shared value in the middle, for example 12.0 vs 12.0
                        // shows "12". Otherwise the middle is cleared, which matters for recycled
                        // rows.
                        safeView.findViewById<TextView>(R.id.tv_common_points).text = when {
                            areEquals -> {
                                AppHelpers.formatDecimal(pointsOne)
                            }

                            else -> {
                                ""
                            }
                        }

                        // Always set, even while hidden, so the text is correct when a recycled
                        // row becomes unequal.
                        safeView.findViewById<TextView>(R.id.tv_player_1_points).text = AppHelpers.formatDecimal(pointsOne)
                        safeView.findViewById<TextView>(R.id.tv_player_2_points).text = AppHelpers.formatDecimal(pointsTwo)

                        // Only the strictly higher side is selected. On a tie neither is, and both
                        // are invisible anyway.
                        safeView.findViewById<TextView>(R.id.tv_player_1_points).isSelected = pointsOne > pointsTwo
                        safeView.findViewById<TextView>(R.id.tv_player_2_points).isSelected = pointsTwo > pointsOne
                    }
                }
            }
        }
    }

    /**
     * Uses the runtime class's simple name.
     */
    override fun getScreenName(): String = simpleName

    /**
     * None of the callbacks below apply to this screen, so each one returns Unit without doing
     * anything.
     */
    override fun onTeamError(pointSystem: JsonElement) = Unit
    override fun onTeamCreated(resCreateTeam: ResCreateTeam) = Unit
    override fun onActionSucceeded(editTeamResponse: BaseResponse) = Unit
    override fun onActionFailed(switchTeamResponse: BaseResponse) = Unit
    override fun onMatchLoaded(matchModel: MatchModel) = Unit
    override fun onMatchError(response: JsonElement) = Unit
    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) = Unit
    override fun onJoinError(response: JsonElement) = Unit
    override fun onStatsError(response: JsonElement) = Unit
    override fun onVerifyError(response: JsonElement) = Unit
    override fun onScoreError(response: JsonElement) = Unit
    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) = Unit
    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) = Unit
    /**
     * Match detail fetches and updates are also ignored.
     */
    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) = Unit
    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) = Unit
    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) = Unit
    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) = Unit
    /**
     * Team loading does not come through here; team players arrive through onLeagueError instead.
     */
    override fun onMyTeamLoaded(resMyTeam: ResMyTeam?) = Unit
    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) = Unit
    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) = Unit
    /**
     * The last no-op callback. Season data is never requested by this screen.
     */
    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) = Unit

}
