package app.contest.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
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
    private lateinit var gameCategory: String
    private lateinit var teamRules: TeamRules
    private var gameIndex: Int = 0
    private lateinit var playerList: ArrayList<MyTeamPlayerModel>
    lateinit var match: MatchModel
    lateinit var allPlayerRoleList: ArrayList<PlayerRoleModel>
    override fun getLayoutResId() = R.layout.frag_create_team

    override fun loadData() {
        // A missing argument leaves roleName empty, and then no role matches and the list is
        // empty.
        arguments?.getString("21", "")?.let { roleName = it }
        gameCategory = arguments?.getString("15", "") ?: ""
        match = arguments?.getSerializable("14") as MatchModel
        gameIndex = arguments?.getInt("47", 0) ?: 0

        teamRules = GameTabRegistry.getTeamRules(gameCategory)
        val rolePlayers =
            (activity as CreateTeamsAct).playerRoles.d()
                ?.firstOrNull { it.getRoleName() == roleName }
                ?.getPlayers()
        // Highest points first; a player with null points sorts as 0, so after every player with
        // positive points.
        rolePlayers?.sortWith(Comparator { o1, o2 ->
            java.lang.Float.compare(
                o2.getPlayerPoints() ?: 0F,
                (o1.getPlayerPoints() ?: 0F)
            )
        })
        // If no role matches roleName or the activity has no roles yet, the list is empty rather
        // than null, so the adapter still binds.
        playerList = rolePlayers ?: ArrayList()

        getCachedView(
            ViewIds.rv_team_player_list
        )?.let { v ->
            (v as? RecyclerView)
        }?.adapter = RecyclerAdapter(
            R.layout.row_create_team,
            playerList,
            { v, model, p ->
                v.findViewById<View>(ViewIds.ll_main).setBackgroundResource(
                    if (p % 2 == 0)
                        R.drawable.bg_match_ref_player_row_one
                    else
                        R.drawable.bg_match_ref_player_row_two

                )

                v.findViewById<TextView>(ViewIds.tv_player_name).text = model.getPlayerTitle()
                v.findViewById<TextView>(ViewIds.tv_player_team).text = model.getTeamName()
                // The points and credit labels both show getPlayerPoints, so a player's points
                // also serve as the credit cost checked in validateSelection.
                v.findViewById<TextView>(ViewIds.tv_points).text = model.getPlayerPoints().toString()
                v.findViewById<TextView>(ViewIds.tv_player_per).text = "${getString(R.string.text_selected_by)} ${model.getSelectedBy()}%"
                v.findViewById<TextView>(ViewIds.tv_player_credit).text =
                    model.getPlayerPoints().toString() + " " + getString(R.string.text_credits)

                v.findViewById<AppCompatImageView>(ViewIds.iv_player_is_out).visibility =
                    if (model.getIsExpectedPlayingNow() == 1) View.GONE else View.VISIBLE

                v.findViewById<AppCompatImageView>(ViewIds.iv_player_select).isSelected =
                    model.isPlayerSelected() && model.getIsExpectedPlayingNow() == 1
            }, listOf(

                R.id.ll_main,

                R.id.iv_player_profile

            )
        ) { view, viewHolder, item, position ->
            when (view.id) {
                R.id.ll_main -> {
                    // Guards against a negative adapter position, which a row being removed or
                    // rebound can report.
                    if (position >= 0) {
                        val childView = item as MyTeamPlayerModel
                        // Only players expected to play can be picked; taps on the rest are
                        // ignored.
                        if (childView.getIsExpectedPlayingNow() == 1) {
                            (requireActivity() as CreateTeamsAct).rvCreate.selectPlayer(
                                (requireActivity() as CreateTeamsAct),
                                childView,
                                TeamActAdapter.CREATE_TEAM,
                                false
                            )
                        }
                    }
                }

                R.id.iv_player_profile -> {
                    val childView = item as MyTeamPlayerModel
                    val bundle = Bundle()
                    bundle.putLong(
                        "100", childView.getPlayerSportMonksId()
                            ?: 0
                    )
                    bundle.putString("102", gameCategory)

                    (requireActivity() as CreateTeamsAct).openActivityForResult(
                        PlayerProfileAct::class.java,
                        (requireActivity() as CreateTeamsAct).REQ_CODE_OPEN_MY_TEAM,
                        bundle
                    )

                }
            }
        }
        // Read after the adapter is set up; validateSelection counts over every role, not just
        // this fragment's role.
        allPlayerRoleList = (activity as CreateTeamsAct).playerRoles.d() ?: arrayListOf()
    }


    /**
     * Returns true when mTeam can still be added. Checks run in order and only the first failing
     * rule is reported; needMsg false gives a silent check.
     */
    fun validateSelection(
        mTeam: MyTeamPlayerModel,
        needMsg: Boolean
    ): Boolean {
        var totalSelected = 0
        var selectedInTeamCount = 0

        allPlayerRoleList.forEach { model ->
            val count = model.getPlayers()?.count { it.isPlayerSelected() } ?: 0
            totalSelected += count
        }
        val maxSizeOfSameRole = allPlayerRoleList.firstOrNull { it.getRoleName() == roleName }?.getMaxPlayer() ?: 0
        val currentRoleSelected = playerList.count { it.isPlayerSelected() }
        // Counts selected players from mTeam's team across all roles, which the per-team limit
        // below compares against.
        allPlayerRoleList.forEach { role ->
            val players = role.getPlayers() ?: return@forEach
            val selectedCount = players.filter { it.isPlayerSelected() }
                .count { it.getTeamKey() == mTeam.getTeamKey() }
            selectedInTeamCount += selectedCount
        }

        // Credits left out of the 100-credit team budget
        var remainingPoints = 100.0
        allPlayerRoleList.forEach { r ->
            remainingPoints -= r.getTotalSelectedCredit()
        }

        // Each limit fails at ">=" because the count excludes mTeam. For example, with 11 allowed
        // and 11 already selected, a twelfth is refused.
        val msgStringRes = when {
            totalSelected >= teamRules.totalPlayers ->
                getString(R.string.message_max_players_selected, teamRules.totalPlayers)

            selectedInTeamCount >= teamRules.maxPlayersInTeam ->
                getString(R.string.message_max_players_can_select_per_team, teamRules.maxPlayersInTeam)

            // With no matching role, maxSizeOfSameRole is 0, so this rule always fails.
            currentRoleSelected >= maxSizeOfSameRole -> {
                if (needMsg) {
                    val anim =
                        (activity as CreateTeamsAct).instructionAnimation

                    (
                            (activity as CreateTeamsAct)
                                .getCachedView(ViewIds.tv_instruction_player_selection) as TextView
                            ).startAnimation(anim)

                }
                getString(
                    R.string.message_max_players_can_select,
                    maxSizeOfSameRole,
                    allPlayerRoleList.firstOrNull { it.getRoleName() == roleName }?.getPlayerRoleFullName(requireContext()) ?: ""
                )

            }

            // Credit check: with 7.5 remaining and a player costing 8.0, the pick is refused.
            remainingPoints < ((mTeam.getPlayerPoints()?.toDouble() ?: 0.0)) -> {
                getString(R.string.message_not_enough_credit)

            }

            else -> null
        }

        if (msgStringRes != null && needMsg)
            showErrorMessage(msgStringRes)

        return msgStringRes == null
    }

    fun refreshAdapter() {
        getCachedView(ViewIds.rv_team_player_list)
            ?.let { view ->

                (view as? RecyclerView)?.adapter?.notifyDataSetChanged()
            }
    }

    /**
     * Caches views by id; cleared when the view is destroyed so stale views from an old layout are
     * not returned.
     */
    val viewCache by lazy {
        mutableMapOf<Int, View?>()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        // getOrPut also stores a null lookup, so an id asked for before the view exists stays null
        // until the cache is cleared.
        return viewCache.getOrPut(id) {
            view?.findViewById(id)
        }
    }

    override fun onViewDestroyed() {
        viewCache.clear()
    }

}
