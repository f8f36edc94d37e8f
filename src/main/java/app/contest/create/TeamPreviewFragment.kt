/*
 * Shows a team's players grouped by role. The roles either come ready-made in the fragment
 * arguments or are built from a player list returned in JSON. loadData reads the arguments; when
 * no roles were passed but a team id was, it shows progress and asks a lazily created
 * MatchDetailListener for that team's players. onLeagueError turns a JSON player array into role
 * groups, sets playerRoles and teamName, and redraws; showAlert hides the progress and shows the
 * error. setupRoleList draws whatever playerRoles holds as role rows, each with its own centred
 * flexbox grid of players.
 */
package app.contest.create

import com.google.gson.JsonElement
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.game.GameTabRegistry
import app.game.TeamRules
import app.game.ViewIds
import app.matchdetail.api.MatchDetailListener
import app.match.callbacks.MatchCallbacks
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.JoinedLeague
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.api.model.match_details.PlayerRoleModel
import com.mellaria.api.model.match_details.PlayerSeasonData
import com.mellaria.api.model.match_details.ResMyTeam
import com.mellaria.api.model.match_details.getPlayerRoleList
import com.mellaria.api.model.match_details.response.ResCreateTeam
import com.mellaria.api.model.match_details.response.ResJoinLeague
import com.mellaria.api.model.match_details.response.ResLeagueCategoriesInfo
import com.mellaria.api.model.match_details.response.ResMatchDetail
import com.mellaria.api.model.match_details.response.ResMatchPlayerScores
import com.mellaria.api.model.match_details.response.ResPlayerInfo
import com.mellaria.api.model.match_details.response.ResPlayerScore
import com.mellaria.api.model.match_details.response.ResPlayerStats
import com.mellaria.main.dashboard.matchdetails.activity.TeamPreviewAct
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class TeamPreviewFragment : BaseFragment(), MatchCallbacks {
    /**
     * Read from argument key "22", defaulting to 0 when the key is absent.
     */
    var listMode = 0
    private var presenter: MatchDetailListener? = null
    /**
     * Stays null until set from the arguments or from a parsed player list; setupRoleList draws
     * nothing while it is null.
     */
    var playerRoles: ArrayList<PlayerRoleModel>? = null
    /**
     * Team name of the first player in the first role, or empty when that role has no players.
     */
    var teamName = ""
    var matchKey = ""
    /**
     * Looked up by matchKey in loadData; when argument "15" is absent the lookup gets an empty
     * key.
     */
    var matchInfo: TeamRules? = null
    var matchModel: MatchModel? = null
    private val TAG: String = javaClass.simpleName

    override fun getScreenName(): String = TAG

    override fun getLayoutResId(): Int {
        return R.layout.frag_team_preview
    }

    override fun loadData() {
        if (arguments != null) {
            // The is-check guards the unchecked cast, so a missing or non-list value leaves
            // playerRoles null; the element types are not checked.
            if (arguments?.getSerializable("17") is ArrayList<*>) {
                playerRoles = arguments?.getSerializable("17") as ArrayList<PlayerRoleModel>
            }
            listMode = arguments?.getInt("22", 0) ?: 0
            arguments?.getString("15")
                ?.let { matchKey = it }
            arguments?.getSerializable("14")
                ?.let { matchModel = it as MatchModel }
        }
        matchInfo = GameTabRegistry.getTeamRules(matchKey)
        if (!playerRoles.isNullOrEmpty()) {
            if (!playerRoles!![0].players.isNullOrEmpty()) {
                teamName = playerRoles!![0].players?.get(0)?.teamName ?: ""
            }
        } else {
            // Reached only when no roles were passed; a missing or blank team id triggers no
            // fetch, so the screen shows no roles.
            val teamId = arguments?.getString("26", "") ?: ""
            if (!teamId.isNullOrBlank()) {
                showProgressView()
                // The listener is created once and then reused, so repeated loadData calls do not
                // build a second one.
                if (presenter == null) {
                    presenter = MatchDetailListener(this)
                }
                presenter?.fetchTeamPlayers(teamId, TeamPreviewFragment::class.java)
            }
        }
        setupRoleList()
    }


    /**
     * The callbacks with empty bodies ignore their events; of these overrides, only onLeagueError
     * and showAlert act.
     */
    override fun onMatchLoaded(matchModel: MatchModel) {}

    override fun onMatchError(response: JsonElement) {}

    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {}

    override fun onTeamError(pointSystem: JsonElement) {}

    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {}

    override fun onStatsError(response: JsonElement) {}

    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {}

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {}

    override fun onVerifyError(response: JsonElement) {}

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {}

    override fun onJoinError(response: JsonElement) {}

    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {}

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {}

    override fun onLeagueError(response: JsonElement) {
        // Expects a JSON object whose "data" member is an array of players; AppHelpers.findObject
        // maps that array to MyTeamPlayerModel objects.
        val playerListData = response.asJsonObject.get("data")
        val teamPlayers: Array<MyTeamPlayerModel> =
            AppHelpers.findObject<Array<MyTeamPlayerModel>>(
                playerListData?.asJsonArray,
                Array<MyTeamPlayerModel>::class.java
            )

        // group players by role, keeping the order in which roles first appear
        val roleMap = LinkedHashMap<Long?, ArrayList<MyTeamPlayerModel>>()
        // Players sharing a playerRoleId land in one list, and players with a null id form their
        // own group.
        teamPlayers.forEach { player ->
            var rolePlayers = roleMap[player.playerRoleId]
            if (rolePlayers == null) {
                rolePlayers = ArrayList()
                roleMap[player.playerRoleId] = rolePlayers
            }
            rolePlayers.add(player)
        }

        // Flattening makes each role's players contiguous: role ids 2, 1, 2 for players a, b, c
        // give the map {2: [a, c], 1: [b]} and flatPlayers [a, c, b], which getPlayerRoleList then
        // turns into role models for matchKey.
        val flatPlayers = ArrayList<MyTeamPlayerModel>()
        roleMap.forEach { (_, role) ->
            flatPlayers.addAll(role)
        }
        playerRoles = flatPlayers.getPlayerRoleList(matchKey)
        if (playerRoles!!.isNotEmpty()) {
            if (!playerRoles!![0].players.isNullOrEmpty()) {
                teamName = playerRoles!![0].players?.get(0)?.teamName ?: ""
            }
        }
        setupRoleList()
        // Hides the progress shown in loadData once the list has been drawn.
        hideProgressView()

        val teamPreviewAct = activity as? TeamPreviewAct
        if (teamPreviewAct != null) {
            val teamId = arguments?.getString("26", "") ?: ""
            // Only when sportType is 1 is the shared TeamPreviewAct.myTeams list touched. The team
            // whose userTeamId, as text, equals the team id argument gets its players replaced by
            // flatPlayers, and the search stops at the first match. updatePageInfo runs even if no
            // team matched.
            if (teamPreviewAct.sportType == 1) {
                for (team in TeamPreviewAct.myTeams) {
                    if (team.userTeamId?.toString() == teamId) {
                        team.playerList.clear()
                        team.playerList.addAll(flatPlayers)
                        break
                    }
                }
                teamPreviewAct.updatePageInfo()
            }
        }
    }

    override fun onActionSucceeded(editTeamResponse: BaseResponse) {}

    override fun onActionFailed(switchTeamResponse: BaseResponse) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hides the progress first so that a failed fetch does not leave the spinner up behind the
     * error.
     */
    override fun showAlert(errorMessage: String, type: Int, nextScreen: Int) {
        hideProgressView()
        showErrorMessage(errorMessage)
    }

    override fun onMyTeamLoaded(team: ResMyTeam?) {}

    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {}

    override fun onScoreError(response: JsonElement) {}

    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {}

    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {}

    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {}

    fun setupRoleList() {
        // requireView throws when the view does not exist, so this must run only between view
        // creation and onDestroyView.
        if (playerRoles != null) {
            val rvRoleList = requireView().findViewById<RecyclerView>(ViewIds.rv_player_role_preview_list)
            // There is one outer row per role. Each bind gives that row's inner RecyclerView a new
            // adapter over role.players and a new layout manager.
            rvRoleList.adapter = RecyclerAdapter<PlayerRoleModel>(R.layout.row_preview_single_grid, playerRoles!!, { viewHolder, pos, role ->
                    val itemView = viewHolder.itemView
                    val tvTitle = itemView.findViewById<TextView>(ViewIds.tv_player_role_title)
                    tvTitle.text = role.getPlayerRoleFullName(itemView.context)

                    val rvPlayers = itemView.findViewById<RecyclerView>(ViewIds.rv_player_preview_list)
                    // Player rows use PlayerRowBinder and PlayerClickHandler2, both given this
                    // fragment, with R.id.ll_main passed alongside them.
                    rvPlayers.adapter = RecyclerAdapter<MyTeamPlayerModel>(R.layout.row_team_preview, role.players,
                        PlayerRowBinder(this@TeamPreviewFragment), R.id.ll_main,
                        PlayerClickHandler2(this@TeamPreviewFragment)
                    )

                    // flexbox settings for the player grid
                    val flexBox = FlexboxLayoutManager(requireContext())
                    // ROW direction lays the players of a role out horizontally in rows.
                    flexBox.flexDirection = FlexDirection.ROW
                    // Players of a role are centred in their row.
                    flexBox.justifyContent = JustifyContent.CENTER
                    rvPlayers.layoutManager = flexBox
                })
        }
    }
}
