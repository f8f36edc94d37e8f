/*
 * Shows one player's fantasy stats for a match: pick percentages, points, credits and a per-event
 * breakdown list. loadData reads the player and match from the arguments, takes the point-system
 * JSON from a PlayerInfoPagerFragment parent, shows a shimmer placeholder and asks
 * MatchDetailListener for player info. onPlayerInfoLoaded stores team and pick counts, then
 * requests the player's points. onPlayerScoreLoaded joins those scores with the point system into
 * attribute rows plus a total and calls bindPlayerStats. bindPlayerStats fills the views and swaps
 * the shimmer for the list. The fragment implements many MatchCallbacks methods, but only these
 * two loaders and showAlert do anything.
 */
package app.contest.create

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelpers
import app.util.setVisible
import com.abilitygames.elevenwicktes.R
import app.game.GameTabRegistry
import app.game.TeamRules
import app.game.ViewIds
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.JoinedLeague
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.api.model.match_details.PlayerAttribute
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
import app.base.BaseFragment
import app.base.RecyclerAdapter
import com.mellaria.helper.custom.CircularImageView
import app.matchdetail.api.MatchDetailListener
import app.match.callbacks.MatchCallbacks
import app.wickets.ui.WicketLogger
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.JsonElement

class PlayerInfoFragment : BaseFragment(), MatchCallbacks {

    /**
     * Built on first use with this fragment as the receiver, so the fetch results come back
     * through the MatchCallbacks overrides below.
     */
    private val adapter: MatchDetailListener by lazy { MatchDetailListener(this) }
    private val tag = PlayerInfoFragment::class.java.simpleName
    /**
     * Lazy, and it reads gameCategory, so it must not be touched before loadData has set that
     * field from the arguments.
     */
    private val categoryInfo: TeamRules by lazy { GameTabRegistry.getTeamRules(gameCategory) }
    private var matchId : String? = null
    private var totalTeams = 0
    /**
     * Read once from the arguments and defaults to false; it controls whether the twelfth-man
     * label and percentage are visible.
     */
    private val isTwelfthMan: Boolean by lazy { arguments?.getBoolean("76",false)?:false }
    private var playerModel :MyTeamPlayerModel? = null
    private var gameCategory = ""

    private var playerScore: ResPlayerScore? = null
    /**
     * Point-system JSON taken from the parent pager; if it is null, no breakdown is built and
     * bindPlayerStats does nothing.
     */
    private var scoresJson: JsonElement? = null
    fun bindPlayerStats() {
        // Returns early until the point system, the player model and the inflated view all exist,
        // so it can safely be called from both onResume and the score callback.
        if(scoresJson == null || playerModel == null || view?.findViewById<CircularImageView>(ViewIds.iv_player_profile) == null) return
        AppHelpers.loadImage(requireView().findViewById<CircularImageView>(ViewIds.iv_player_profile), playerModel!!.playerImg, placeholder = R.drawable.ic_player_place_holder)
        // The percentages come from playerModel's taken counts and totalTeams, both filled in by
        // onPlayerInfoLoaded, so values shown before that callback use whatever counts the
        // arguments carried.
        requireView().findViewById<TextView>(ViewIds.tv_selected_by).text = getString(R.string.number_percent_no_space, playerModel!!.getPlayerTakenPercentage(totalTeams))
        requireView().findViewById<TextView>(ViewIds.tv_c_by).text = getString(R.string.number_percent_no_space, playerModel!!.getCaptainTakenPercentage(totalTeams))
        requireView().findViewById<TextView>(ViewIds.tv_vc_by).text = getString(R.string.number_percent_no_space, playerModel!!.getViceCaptionTakenPercentage(totalTeams))
        requireView().findViewById<TextView>(ViewIds.tv_12th_by).text = getString(R.string.number_percent_no_space, playerModel!!.getTwelfthManTakenPercentage(totalTeams))
        requireView().findViewById<TextView>(ViewIds.tv_player_points).text = AppHelpers.formatDecimal(playerModel!!.originalScore)
        // A missing playerPoints value shows as 0 credits.
        requireView().findViewById<TextView>(ViewIds.tv_credits).text = AppHelpers.formatDecimal((playerModel!!.playerPoints ?: 0f).toDouble())
        val rvPlayerStats = requireView().findViewById<RecyclerView>(ViewIds.rv_player_stats)
        val attributes = playerModel!!.attributes
        // The last row holds the total and uses its own layout
        rvPlayerStats.adapter = RecyclerAdapter(fun(position: Int): Int {
            // Only the last index gets type 0; with 5 attributes, position 4 is the total row and
            // positions 0 to 3 are type 1.
            return if (position == playerModel!!.attributes!!.size - 1) 0 else 1
        }, fun(viewType: Int): Int {
            return if (viewType != 0) {
                R.layout.row_player_info
            } else {
                R.layout.row_player_info_total
            }
        }, attributes, fun(holder: RecyclerView.ViewHolder, pos: Int, obj: PlayerAttribute) {
            // A resource id name wins over a plain string name; with neither, a dash is shown.
            if (obj.eventName != null) {
                holder.itemView.findViewById<TextView>(ViewIds.tv_event).setText(obj.eventName!!)
            } else if (obj.eventNameStr != null) {
                holder.itemView.findViewById<TextView>(ViewIds.tv_event).text = obj.eventNameStr
            } else {
                holder.itemView.findViewById<TextView>(ViewIds.tv_event).setText(R.string.hint_dash)
            }
            // A numeric action is formatted; otherwise the string form is used, falling back to
            // "0".
            var tmp = obj.eventAction?.let { AppHelpers.formatDecimal(it) }?:(obj.eventActionStr ?: "0")
            // Negative zero can appear after formatting, and it is shown as plain "0".
            if(tmp == "-0" || tmp == "-0.0") {
                tmp = "0"
            }
            holder.itemView.findViewById<TextView>(ViewIds.tv_action).text = tmp
            // Points have no string fallback, so a null value shows "0", with the same
            // negative-zero cleanup.
            var tmp2 = obj.points?.let { AppHelpers.formatDecimal(it) }?:("0")
            if(tmp2 == "-0" || tmp2 == "-0.0") {
                tmp2 = "0"
            }
            holder.itemView.findViewById<TextView>(ViewIds.tv_points).text = tmp2
        }, ArrayList(), null)
    }

    override fun onResume() {
        super.onResume()
        bindPlayerStats()
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_player_info
    }

    override fun getScreenName(): String {
        return tag
    }

    override fun loadData() {
        WicketLogger.logEntry()
        if (arguments != null) {
            // The serialized player is cast to MyTeamPlayerModel, so any other type under this key
            // would throw.
            arguments!!.getSerializable("21")?.let { playerModel = it as MyTeamPlayerModel }
            matchId = arguments!!.getString("54", "")
            arguments!!.getString("25", null)
            arguments!!.getString("30", "")
            gameCategory = arguments!!.getString("15", "")
        }
        // The point system is taken only when hosted by PlayerInfoPagerFragment; under any other
        // parent, scoresJson stays null and the breakdown is never built.
        val parentFragment = parentFragment
        if (parentFragment is PlayerInfoPagerFragment) {
            scoresJson = (parentFragment as PlayerInfoPagerFragment).pointSystem
        }
        // INVISIBLE rather than GONE keeps the layout space when twelfth-man picks do not apply.
        requireView().findViewById<TextView>(ViewIds.text_12th_by).visibility = if (!isTwelfthMan) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_12th_by).visibility = if (isTwelfthMan) View.VISIBLE else View.INVISIBLE
        // The label number is one more than the team size, for example 11 players gives 12.
        requireView().findViewById<TextView>(ViewIds.text_12th_by).text = getString(R.string.twelve_th_by, categoryInfo.totalPlayers+1)
        // The shimmer stays up until onPlayerScoreLoaded or showAlert hides it.
        requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_player_list).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.rv_player_stats).visibility = View.GONE
        // A missing match or player id is sent as an empty string instead of skipping the request.
        adapter.fetchPlayerInfo(gameCategory, dataService.getAuthToken(), matchId?:"", playerModel?.playerId?.toString() ?: "", javaClass)
        WicketLogger.logExit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {
    }

    override fun onMatchLoaded(matchModel: MatchModel) {
    }

    override fun onTeamError(pointSystem: JsonElement) {
    }

    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {
    }

    override fun onLeagueError(response: JsonElement) {
    }

    override fun onMyTeamLoaded(team: ResMyTeam?) {
    }

    override fun onActionFailed(switchTeamResponse: BaseResponse) {
    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {
    }

    override fun onStatsError(response: JsonElement) {
    }

    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {
    }

    /**
     * Besides showing the message, it swaps the shimmer for the list so a failed request does not
     * leave the placeholder running.
     */
    override fun showAlert(errorMessage: String, code: Int, requestCode: Int) {
        showErrorMessage(errorMessage)
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer_player_list)?.setVisible(false)
        view?.findViewById<RecyclerView>(ViewIds.rv_player_stats)?.setVisible(true)
    }

    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {
    }

    override fun onMatchError(response: JsonElement) {
    }

    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {
    }

    override fun onActionSucceeded(editTeamResponse: BaseResponse) {
    }

    override fun onScoreError(response: JsonElement) {
    }

    override fun onJoinError(response: JsonElement) {
    }

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {

    }

    /**
     * Copies the pick counts into playerModel for the percentage getters, then starts the points
     * request, so points are always fetched after info arrives.
     */
    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {
        val data = playerInfoResponse.data
        if (data != null) {
            totalTeams = data.totalTeams ?: 0
            playerModel?.playerTakenCount = data.playerStates?.playerTakenCount
            playerModel?.captainTakenCount = data.playerStates?.captainTakenCount
            playerModel?.twelfthManTakenCount = data.playerStates?.twelfthManTakenCount
            playerModel?.viceCaptainTakenCount = data.playerStates?.viceCaptainTakenCount
        }
        totalTeams = (playerInfoResponse.data?.totalTeams)?:0
        adapter.fetchPlayerPoints(
            matchId = matchId?:"",
            playerId = playerModel?.playerId?.toString() ?: "",
            javaClass = javaClass
        )
    }

    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {
        playerScore = resScore

        // The attribute list is reset on each call, so a repeated callback rebuilds the rows
        // instead of adding to them.
        playerModel!!.attributes = ArrayList()

        var totalScore = 0.0
        val pointSystem = scoresJson
        if (pointSystem != null && playerScore != null) {
            // Expects the point system under a "data" object whose keys are scoring events; each
            // key becomes one row, in the JSON's iteration order.
            val dataPS = pointSystem.asJsonObject.get("data")
            val pointSys = dataPS?.asJsonObject
            val scoreSys = playerScore?.playerScoreData?.scores
            if (pointSys != null) {
                for (attribute in pointSys.keySet()) {
                    val pointKey = attribute
                    // An event with no score, or a response with no scores at all, counts as 0.
                    val action = if(scoreSys!=null) AppHelpers.getDouble(scoreSys, attribute) ?: 0.0 else 0.0
                    val object2 = AppHelpers.getJsonObject(pointSys, attribute)
                    val point = object2?.let { AppHelpers.getDouble(it, "point") } ?: 0.0
                    val pointString: String
                    // These two bonus keys show yes or no depending on whether any score was
                    // earned, not a ratio.
                    if (pointKey == "strike_rate_bonus" || pointKey == "economy_bonus") {
                        pointString = if (action == 0.0) getString(R.string.no) else getString(R.string.yes)
                    } else {
                        // Other events show score divided by points per event; a score of 12 at 4
                        // points each shows 3. A zero point value shows "0" instead of dividing.
                        pointString = try {
                            if (point == 0.0) {
                                "0"
                            } else{
                                AppHelpers.formatDecimal(action / point, 2)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            getString(R.string.hint_dash)
                        }

                    }
                    playerModel!!.attributes!!.add(
                        PlayerAttribute(
                            pointSys.get(attribute)?.let { AppHelpers.getString(it.asJsonObject, "name") } ?: "",
                            pointString,
                            action,
                        )
                    )
                    // Every event's raw score is added, so the total is the sum of the per-event
                    // values, bonus keys included.
                    totalScore += action
                }
                // The total row comes last, which the view-type rule in bindPlayerStats depends
                // on.
                playerModel!!.attributes!!.add(PlayerAttribute(R.string.total, 0.0, totalScore))
            }
        }
        // Stored as originalScore, which bindPlayerStats shows as the player's points; without a
        // point system this stays 0.
        playerModel!!.originalScore = totalScore
        bindPlayerStats()
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer_player_list)?.setVisible(false)
        view?.findViewById<RecyclerView>(ViewIds.rv_player_stats)?.setVisible(true)
    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {
    }

    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {
    }

    override fun onVerifyError(response: JsonElement) {
    }
}
