/*
 * Shows one player role's list for team building and checks whether a player may be picked.
 * loadData must run first: it fills the lateinit fields from the fragment arguments and from the
 * host CreateTeamsAct's role-group LiveData, sorts this role's players by points and binds them to
 * the RecyclerView with PlayerRowBinder and PlayerClickHandler. validateSelection then counts
 * selections across every role group against the game's TeamRules and the credit budget. View
 * lookups go through getCachedView, whose cache is emptied whenever the view is destroyed.
 */
package app.contest.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.GameTabRegistry
import app.game.TeamRules
import app.game.ViewIds
import app.base.BaseFragment
import app.base.RecyclerAdapter
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.api.model.match_details.PlayerRoleModel
import com.mellaria.main.dashboard.home.activity.CreateTeamsAct

class CreateTeamFragment : BaseFragment() {

    private val tag = javaClass.simpleName

    override fun getScreenName(): String = tag

    private var roleName: String = ""
    lateinit var gameCategory: String
    private lateinit var teamRules: TeamRules
    var gameIndex: Int = 0
    lateinit var playerList: ArrayList<MyTeamPlayerModel>
    lateinit var match: MatchModel
    lateinit var allPlayerRoleList: ArrayList<PlayerRoleModel>
    override fun getLayoutResId() = R.layout.frag_create_team

    override fun loadData() {
        arguments?.getString("21", "")?.let { roleName = it }
        gameCategory = arguments?.getString("15", "") ?: ""
        // The cast throws if there are no arguments or the stored value is not a MatchModel.
        match = arguments?.getSerializable("14") as MatchModel
        gameIndex = arguments?.getInt("47", 0) ?: 0

        teamRules = GameTabRegistry.getTeamRules(gameCategory)
        val rolePlayers =
            (activity as CreateTeamsAct).playerRoleLiveData.value
                ?.firstOrNull { it.roleName == roleName }
                ?.players
        // Sorts the role's list in place, highest playerPoints first, with null points counted as
        // 0; points 8.5, null, 9 become 9, 8.5, null.
        rolePlayers?.sortWith(Comparator { o1, o2 ->
            java.lang.Float.compare(
                o2.playerPoints ?: 0F,
                (o1.playerPoints ?: 0F)
            )
        })
        // If no role group matches roleName, the screen binds an empty list.
        playerList = rolePlayers ?: ArrayList()

        getCachedView(
            ViewIds.rv_team_player_list
        )?.let { v ->
            (v as? RecyclerView)
        }?.adapter = RecyclerAdapter(
            R.layout.row_create_team,
            playerList,
            PlayerRowBinder(this),
            listOf(

                R.id.ll_main,

                R.id.iv_player_profile

            ),
            PlayerClickHandler(this)
        )
        // validateSelection reads every role group from this list, not only the current role.
        allPlayerRoleList = (activity as CreateTeamsAct).playerRoleLiveData.value ?: arrayListOf()
    }


    fun validateSelection(
        mTeam: MyTeamPlayerModel,
        needMsg: Boolean
    ): Boolean {
        var totalSelected = 0
        var selectedInTeamCount = 0

        allPlayerRoleList.forEach { model ->
            val count = model.players?.count { it.isPlayerSelected } ?: 0
            totalSelected += count
        }
        // This is the cap for the current role. If no group matches roleName it is 0, so any pick
        // that passes the earlier checks fails the role check.
        val maxSizeOfSameRole = allPlayerRoleList.firstOrNull { it.roleName == roleName }?.maxPlayer ?: 0
        val currentRoleSelected = playerList.count { it.isPlayerSelected }
        // Counts selected players in all roles who share mTeam's teamKey, for the per-team limit.
        allPlayerRoleList.forEach { role ->
            val players = role.players ?: return@forEach
            val selectedCount = players.filter { it.isPlayerSelected }
                .count { it.teamKey == mTeam.teamKey }
            selectedInTeamCount += selectedCount
        }

        // Credits left out of the 100-credit team budget
        var remainingPoints = 100.0
        allPlayerRoleList.forEach { r ->
            remainingPoints -= r.getTotalSelectedCredit()
        }

        // Only the first failing check gives a message, in the order total players, players per
        // team, role cap, credit. For example, with totalPlayers 11 and 11 already selected, the
        // total message wins even if credit is also short.
        val msgStringRes = when {
            totalSelected >= teamRules.totalPlayers ->
                getString(R.string.message_max_players_selected, teamRules.totalPlayers)

            selectedInTeamCount >= teamRules.maxPlayersInTeam ->
                getString(R.string.message_max_players_can_select_per_team, teamRules.maxPlayersInTeam)

            currentRoleSelected >= maxSizeOfSameRole -> {
                if (needMsg) {
                    val anim =
                        (activity as CreateTeamsAct).shakeAnimation

                    (
                            (activity as CreateTeamsAct)
                                .findViewById<TextView>(ViewIds.tv_instruction_player_selection)
                            ).startAnimation(anim)

                }
                getString(
                    R.string.message_max_players_can_select,
                    maxSizeOfSameRole,
                    allPlayerRoleList.firstOrNull { it.roleName == roleName }?.getPlayerRoleFullName(requireContext()) ?: ""
                )

            }

            // With 92.5 credits already spent, 7.5 remain, so a player whose playerPoints is 8.0
            // is rejected.
            remainingPoints < ((mTeam.playerPoints?.toDouble() ?: 0.0)) -> {
                getString(R.string.message_not_enough_credit)

            }

            else -> null
        }

        if (msgStringRes != null && needMsg)
            showErrorMessage(msgStringRes)

        // True means the pick is allowed; needMsg only decides whether the message and the shake
        // are shown.
        return msgStringRes == null
    }

    /**
     * Rebinds every row so that selection state changed elsewhere is redrawn.
     */
    fun refreshAdapter() {
        getCachedView(ViewIds.rv_team_player_list)
            ?.let { view ->

                (view as? RecyclerView)?.adapter?.notifyDataSetChanged()
            }
    }

    val viewCache by lazy {
        mutableMapOf<Int, View?>()
    }

    /**
     * Cached views belong to the destroyed hierarchy, so the cache is emptied before views are
     * looked up in a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * getOrPut treats a stored null as absent, so an id that found no view is looked up again on
     * the next call.
     */
    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id)
        }
    }

    override fun onViewDestroyed() {
        viewCache.clear()
    }

}
