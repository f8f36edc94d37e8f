/*
 * Shows the chosen players so the user can pick a captain and vice-captain, name the team and
 * submit. loadData reads the launch arguments and collects the selected players from the hosting
 * CreateTeamAct2. It then wires a RecyclerAdapter with CaptainRowBinder, CaptainClickHandler and
 * sticky role headers, all sharing playerList. When no team name was passed, it asks the presenter
 * for the team count, and onJoinError builds a default name from a teams_count in the response.
 */
package app.createteam

import android.view.inputmethod.EditorInfo
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.ui.decor.StickyHeaderDecoration
import app.match.callbacks.MatchCallbacks
import app.matchdetail.api.MatchDetailListener
import app.util.AppHelpers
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
import com.mellaria.main.create_team.CreateTeamAct2
import com.google.gson.JsonElement
import kotlinx.android.synthetic.main.frag_select_captain_vcaptian.*

@Suppress("DEPRECATION")
class SelectCaptainFragment : BaseFragment(), MatchCallbacks {
    private val className: String = this::class.java.simpleName
    // Role flags on these items are edited in place by the click handler. loadData replaces this
    // list with a fresh one before the adapter and headers receive it.
    var playerList: ArrayList<MyTeamPlayerModel> = arrayListOf()
    // Set only in loadData, and the profile tap reads it, so taps rely on loadData having run.
    lateinit var matchModel: MatchModel
    // Passed to the player model to choose which percentages the rows show.
    var teamIndex: Int = 0
    var teamName: String = ""
    var matchId: String = ""
    val presenter: MatchDetailListener by lazy { MatchDetailListener(this) }

    override fun getScreenName(): String {
        return className
    }

    override fun getLayoutResId(): Int = R.layout.frag_select_captain_vcaptian

    override fun loadData() {
        btn_next.setOnClickListener(CreateTeamSubmitListener(this))
        edt_create_team_team_name.setImeOption(EditorInfo.IME_ACTION_DONE)


        // Each value falls back to 0 or an empty string when the key is absent.
        teamIndex = arguments?.getInt("47", 0) ?: 0
        teamName = arguments?.getString("64") ?: ""
        matchModel = arguments?.getSerializable("14") as MatchModel
        matchId = arguments?.getString("15", "") ?: ""

        // Only the first true flag sets the button label, and with none set the layout's label
        // stays. The amount is the Double under key 57 as text, so 49.0 shows as "49.0" and a
        // missing key as "0.0".
        when {
            arguments?.getBoolean("58", false) == true -> btn_next.text =
                getString(R.string.join_and_pay, arguments?.getDouble("57").toString())
            arguments?.getBoolean("59", false) == true -> btn_next.text =
                getString(R.string.create_contest_and_pay,
                    arguments?.getDouble("57").toString())
            arguments?.getBoolean("60", false) == true -> btn_next.text =
                getString(R.string.join_private_contest_and_pay,
                    arguments?.getDouble("57").toString())
        }


        playerList = arrayListOf()
        // distinctBy is used only for its selector, which runs once per role and appends that
        // role's selected non-twelfth players to playerList. The result is non-null whenever
        // playerRoles has a value.
        if ((activity as CreateTeamAct2).playerRoles.value?.distinctBy { roleModel ->
                roleModel.players
                        ?.filter { it.isPlayerSelected && !it.isTwelveThPerson() }// only selected players, without the twelfth man
                        ?.let { playerList.addAll(it) }
            } != null) {
            // The passed team name is filled in, with the cursor at its end, only when players
            // were collected.
            if (playerList.isNotEmpty()) {
                edt_create_team_team_name.setText(teamName)
                edt_create_team_team_name.editText.setSelection(edt_create_team_team_name.editText.text!!.length)
            }
        }

        // The listed ids match the three ids CaptainClickHandler checks.
        rv_sticky_captain_v_captain.adapter = RecyclerAdapter<MyTeamPlayerModel>(R.layout.row_select_cp_vcp,
                playerList,
                CaptainRowBinder(this),
                listOf(R.id.tv_select_captain, R.id.tv_select_v_captain, R.id.iv_player_profile),
                CaptainClickHandler(this))

        //adding header for sticky header
        val headerItemDecoration = StickyHeaderDecoration(
                resources.getDimensionPixelSize(R.dimen._30dp),
                true,
                R.layout.row_rv_sticky_header_c_vc,
                PlayerRoleSections(this, playerList))
        rv_sticky_captain_v_captain.addItemDecoration(headerItemDecoration)

        // no team name yet: fetch the team count to suggest a default name
        if (teamName.isBlank())
            presenter.getTeamCountFromServer(matchModel.id ?: "", javaClass)
    }

    // This callback and all others below except onJoinError have empty bodies.
    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {
    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {
    }

    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {
    }

    override fun onTeamError(
        pointSystem: JsonElement) {
    }

    // Returns early once the fragment is detached, since it writes to views. The count is
    // data.teams_count plus one, so 2 gives "T3" and a missing field gives "T1".
    override fun onJoinError(response: JsonElement) {
        if (context == null || activity == null || !isAdded) return
        val teamCount =
            (AppHelpers.getJsonObject(response, "data")?.let { AppHelpers.getInt(it,
                    "teams_count") } ?: 0) + 1
        val newTeamName = "T${teamCount}"
        edt_create_team_team_name.setText(newTeamName)
        edt_create_team_team_name.editText.setSelection(newTeamName.length)
    }

    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {
    }

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {
    }

    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {
    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {
    }

    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {
    }

    override fun onActionSucceeded(editTeamResponse: BaseResponse) {
    }

    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {
    }

    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {
    }

    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {
    }

    override fun onMyTeamLoaded(team: ResMyTeam?) {
    }

    override fun onMatchLoaded(matchModel: MatchModel) {
    }

    override fun onActionFailed(switchTeamResponse: BaseResponse) {
    }

    override fun onVerifyError(response: JsonElement) {
    }

    override fun onStatsError(response: JsonElement) {
    }

    override fun onScoreError(response: JsonElement) {
    }

    override fun onLeagueError(response: JsonElement) {
    }

    override fun onMatchError(response: JsonElement) {
    }

    // Also empty, so this fragment shows nothing for an alert.
    override fun showAlert(errorMessage: String, code: Int, type: Int) {
    }
}
