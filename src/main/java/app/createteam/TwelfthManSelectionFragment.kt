/*
 * Lets the user pick one extra player beyond the team size during team creation. loadData reads
 * the team number, match and team id from the arguments, looks up the team rules, builds the
 * candidate list from the activity's shared role groups, and binds it to a recycler view with role
 * sticky headers. Tapping a row's select control makes that player the only twelfth man and writes
 * the choice back into the activity's role groups. The next button moves to captain selection only
 * once a twelfth man exists.
 */
package app.createteam

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAct
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.game.GameTabRegistry
import app.game.TeamRules
import app.game.ViewIds
import app.util.AppHelpers
import app.ui.decor.StickyHeaderDecoration
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.helper.custom.CircularImageView
import com.mellaria.main.create_team.CreateTeamAct2
import com.mellaria.main.dashboard.matchdetails.activity.PlayerInfoAct

class TwelfthManSelectionFragment : BaseFragment() {
    private val tag = this.javaClass.simpleName
    override fun getScreenName() = tag
    override fun getLayoutResId() = R.layout.frag_select_tweth_man
    var players: ArrayList<MyTeamPlayerModel> = arrayListOf()
    var teamNumber: Int = 0
    lateinit var teamRules: TeamRules

    lateinit var matchModel: MatchModel
    var teamId = ""

    override fun loadData() {
        // The arguments must be read first, because the rules looked up from teamId drive both the
        // displayed slot number and the points cap used below.
        teamNumber = arguments?.getInt("47", 0) ?: 0
        matchModel = arguments?.getSerializable("14") as MatchModel
        teamId = arguments?.getString("15", "") ?: ""
        teamRules = GameTabRegistry.getTeamRules(teamId)

        // Requires a marked twelfth man before moving on; the message names the slot as
        // totalPlayers + 1, so with 11 players it asks for the 12th. The same arguments bundle is
        // forwarded to the captain step.
        requireView().findViewById<TextView>(ViewIds.btn_next).setOnClickListener {
            val selectedTwelfthPlayer = players.firstOrNull {
                it.isTwelveThPerson()
            }
            if (selectedTwelfthPlayer == null) {
                //player not selected
                val message = getString(R.string.please_select_Xth_player, (teamRules.totalPlayers + 1).toString())
                showErrorMessage(message)
                return@setOnClickListener
            }

            //move to next step
            (activity as CreateTeamAct2).loadFragment(SelectCaptainFragment(), true, true, true, arguments)
        }

        // Candidates are taken from each role group in order and keep that order when flattened,
        // which lets PlayerRoleHeaderProvider start a header at each role change. A player
        // qualifies if not already picked for the team and worth at most extraPlayerMaxPoints
        // (with a cap of 8.0, 7.5 passes and 8.5 does not), or if already the twelfth man, so an
        // earlier choice stays visible.
        players = ArrayList((activity as CreateTeamAct2).playerRoles.value?.mapNotNull {
            it.players?.filter { player ->
                (!player.isPlayerSelected && (player.playerPoints!!.toDouble() <= teamRules.extraPlayerMaxPoints)) || player.isTwelveThPerson()
            }
        }?.flatten().orEmpty())


        val adapter = RecyclerAdapter<MyTeamPlayerModel>(
            R.layout.row_select_12_man,
            players,
            { holder, _, player ->
                with(holder.itemView) {
                    //set data

                    //set twelfth player placeholder
                    findViewById<AppCompatTextView>(ViewIds.tv_select_12_man).text = getString(R.string.X_th, teamRules.totalPlayers + 1)

                    //set player description
                    findViewById<AppCompatTextView>(ViewIds.tv_player_name).text = player.playerName
                    findViewById<AppCompatTextView>(ViewIds.tv_player_country).text = player.teamName

                    // Shows how often this player was taken as twelfth man, for the current team
                    // number.
                    findViewById<AppCompatTextView>(ViewIds.tv_selected_by).text =
                        getString(R.string.number_percent_no_space, player.getTwelfthManTakenPercentage(teamNumber))

                    //set player image
                    AppHelpers.loadImage(findViewById<CircularImageView>(ViewIds.iv_player_profile), player.playerImg, placeholder = R.drawable.ic_user_placeholder)

                    //set selection state
                    findViewById<AppCompatTextView>(ViewIds.tv_select_12_man).isSelected = player.isTwelveThPerson()
                    findViewById<LinearLayout>(ViewIds.ll_main).isSelected = player.isTwelveThPerson()
                }
            },
            listOf(
                R.id.tv_select_12_man,
                R.id.iv_player_profile
            ),
            { view, player, _ ->
                when (view.id) {

                    // Marks the tapped player as twelfth man and clears every other candidate, so
                    // at most one is set. The whole list is then redrawn because the previously
                    // selected row also changes.
                    R.id.tv_select_12_man -> {
                        //update data
                        players.forEach {
                            if (it == player) {
                                it.twelfthMan = 1
                            }
                            else {
                                it.twelfthMan = 0
                            }
                        }

                        //update UI
                        requireView().findViewById<RecyclerView>(ViewIds.rv_sticky_twelve_man_selection).adapter?.notifyDataSetChanged()

                        //find twelfth man
                        val twelfthManSelected = players.firstOrNull {
                            it.isTwelveThPerson()
                        }

                        //update twelfth man again
                        val createTeamAct = activity as? CreateTeamAct2
                        // Copies the choice into the activity's role groups, touching only players
                        // that are in this candidate list by playerId. The chosen one becomes
                        // selected with twelfthMan set, and the others are cleared. Players
                        // already in the main team are filtered out of the candidate list, so
                        // their selection flags are left as they were.
                        if (twelfthManSelected != null && createTeamAct != null) {
                            createTeamAct.playerRoles.value?.forEach {
                                it.players?.forEach { _playerModel ->
                                    players.firstOrNull { _tempMatch ->
                                        _tempMatch.playerId == _playerModel.playerId
                                    }?.let { _ ->
                                        if (_playerModel.playerId == twelfthManSelected.playerId) {
                                            _playerModel.twelfthMan = twelfthManSelected.twelfthMan
                                            _playerModel.isPlayerSelected = true
                                        }
                                        else {
                                            _playerModel.twelfthMan = 0
                                            _playerModel.isPlayerSelected = false
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Opens the player info screen with a one-item list holding just the tapped
                    // player.
                    R.id.iv_player_profile -> {
                        val selectedPlayers = ArrayList<MyTeamPlayerModel>()
                        selectedPlayers.add(player)
                        PlayerInfoAct.start(activity!! as BaseAct, selectedPlayers, 1, matchModel, teamId, 0)
                    }
                }
            })

        requireView().findViewById<RecyclerView>(ViewIds.rv_sticky_twelve_man_selection).adapter = adapter

        //sticky header
        val dimension = resources.getDimensionPixelSize(R.dimen._30dp)
        // Headers are 30dp tall and read the same list the adapter shows, so header positions
        // match row positions.
        val sectionItemDecoration = StickyHeaderDecoration(
            dimension, true,
            R.layout.row_rv_sticky_header, PlayerRoleHeaderProvider(this, players)
        )
        requireView().findViewById<RecyclerView>(ViewIds.rv_sticky_twelve_man_selection).addItemDecoration(sectionItemDecoration)

        //set title
        requireView().findViewById<TextView>(ViewIds.tv_title_xth_player).text =
            getString(R.string.choose_Xth_player, teamRules.totalPlayers + 1)

        //set instructions
        requireView().findViewById<TextView>(ViewIds.tv_instruction_player_selection).text =
            getString(R.string.twelve_man_choose_instruction, AppHelpers.formatDecimal(teamRules.extraPlayerMaxPoints))

    }
}
