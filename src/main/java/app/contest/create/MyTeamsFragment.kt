/*
 * Shows one match's teams in a list, fed by a fetch through MatchDetailListener whose reply lands
 * in onMyTeamLoaded or showAlert. bindTeams starts every load: it hides the list and the button,
 * then either fetches or shows the login prompt. The same prompt layout doubles as the empty state
 * once a reply comes back, with its text and button changed. Team taps open the preview; edit,
 * copy and create go to CreateTeamsAct for a result, and an OK result reloads the list.
 */
package app.contest.create

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.game.ViewIds
import app.match.callbacks.MatchCallbacks
import app.matchdetail.api.MatchDetailListener
import app.matchdetails.teams.MyTeamsAdapter
import app.util.setVisible
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.MyTeamModel
import com.mellaria.api.model.match_details.ResMyTeam
import com.mellaria.main.dashboard.home.activity.CreateTeamsAct
import com.mellaria.main.dashboard.matchdetails.activity.TeamPreviewAct
import unnamed.LoginClickListener2

/**
 * The user's teams for the match: tap previews them, and while the match is open ("22" == 1) each can
 * be edited or copied, and new ones created, in CreateTeamsAct. Logged out, it asks to log in.
 */
class MyTeamsFragment : BaseFragment(), MatchCallbacks, MyTeamsAdapter.MyTeamClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in loadData; bindTeams reads it, so bindTeams must not run before loadData.
     */
    private lateinit var matchModel: MatchModel
    private var gameCategory = ""
    private var mode = 0
    /**
     * Filled in place, since the adapter holds this same list.
     */
    private val teams = ArrayList<MyTeamModel>()
    private val presenter by lazy { MatchDetailListener(this) }

    override fun getLayoutResId(): Int = R.layout.frag_my_teams

    override fun getScreenName(): String = MyTeamsFragment::class.java.simpleName

    override fun loadData() {
        // The arguments must hold a MatchModel under "14"; otherwise the cast throws.
        matchModel = arguments?.getSerializable("14") as MatchModel
        gameCategory = arguments?.getString("15", "") ?: ""
        mode = arguments?.getInt("22", 0) ?: 0
        val root = requireView()
        // The seventh argument is true only while the match is open and lineupsOut is "1".
        root.findViewById<RecyclerView>(R.id.rv_my_teams).adapter = MyTeamsAdapter(requireContext(), teams, this, mode,
            gameCategory, presenter, mode == 1 && matchModel.lineupsOut == "1", matchModel.hasTwelfthMan)
        root.findViewById<SwipeRefreshLayout>(R.id.swipe_my_teams).setOnRefreshListener(this)
        root.findViewById<TextView>(ViewIds.btn_login).setOnClickListener(LoginClickListener2(0, this))
        root.findViewById<View>(R.id.fab_create_new_team).setOnClickListener(LoginClickListener2(1, this))
        // The login state drives the page: every change (and the first value) rebinds it.
        prefs.isLoading.observe(viewLifecycleOwner, BooleanResultObserver(this))
    }

    /**
     * A pull to refresh runs the whole load again, login check included.
     */
    override fun onRefresh() = bindTeams()

    /** Loads the teams for a logged-in user; otherwise shows the login prompt. */
    fun bindTeams() {
        val root = view ?: return
        // The pull spinner stops at once; the shimmer shows progress from here.
        root.findViewById<SwipeRefreshLayout>(R.id.swipe_my_teams).isRefreshing = false
        val loggedIn = dataService.isLoggedIn()
        root.findViewById<View>(ViewIds.layout_do_login).setVisible(!loggedIn)
        // The list and the button stay hidden until onMyTeamLoaded decides them.
        root.findViewById<View>(R.id.rv_my_teams).setVisible(false)
        root.findViewById<View>(R.id.fab_create_new_team).setVisible(false)
        if (loggedIn) {
            root.findViewById<View>(R.id.shimmer_my_teams).setVisible(true)
            presenter.fetchMyTeams(gameCategory, matchModel.id.orEmpty(), javaClass)
        } else {
            root.findViewById<TextView>(ViewIds.tv_description).setText(R.string.trophy_is_waiting_for_you_but_before_that_we_need_you_to_login_to_make_your_experiences_even_better)
            root.findViewById<TextView>(ViewIds.btn_login).setText(R.string.login)
        }
    }

    /**
     * A null response or a null team list counts as no teams.
     */
    override fun onMyTeamLoaded(response: ResMyTeam?) {
        val root = view ?: return
        teams.clear()
        teams.addAll(response?.teamList.orEmpty())
        root.findViewById<RecyclerView>(R.id.rv_my_teams).adapter?.notifyDataSetChanged()
        root.findViewById<View>(R.id.shimmer_my_teams).setVisible(false)
        root.findViewById<View>(R.id.rv_my_teams).setVisible(teams.isNotEmpty())
        // Example: an open match with two teams shows the list and the button; with none, the
        // prompt below offers creation; a live match (mode 2) with none shows only the text.
        root.findViewById<View>(R.id.fab_create_new_team).setVisible(mode == 1 && teams.isNotEmpty())
        // No team yet: the prompt offers to create one while the match is open.
        root.findViewById<View>(ViewIds.layout_do_login).setVisible(teams.isEmpty())
        root.findViewById<TextView>(ViewIds.tv_description).setText(R.string.no_teams_yet)
        root.findViewById<TextView>(ViewIds.btn_login).setText(R.string.create_team)
        root.findViewById<View>(ViewIds.btn_login).setVisible(mode == 1)
    }

    /**
     * A failed load keeps whatever list was shown before.
     */
    override fun showAlert(message: String, color: Int, backgroundColor: Int) {
        view?.findViewById<View>(R.id.shimmer_my_teams)?.setVisible(false)
        view?.findViewById<View>(R.id.rv_my_teams)?.setVisible(teams.isNotEmpty())
        showErrorMessage(message)
    }

    override fun onTeamClicked(team: MyTeamModel, position: Int) {
        // A snapshot, so later reloads of teams leave the preview's list unchanged; position
        // indexes into it.
        TeamPreviewAct.myTeams = ArrayList(teams)
        startActivityWithAnim(TeamPreviewAct::class.java, TeamPreviewAct.createArguments(false, mode, gameCategory, matchModel, position))
    }

    /** Edit keeps the team's id ("26") and name ("64"). */
    override fun onEditClicked(team: MyTeamModel, position: Int) {
        startActivityForResultWithAnim(CreateTeamsAct::class.java, REQUEST_TEAM, CreateTeamsAct.build(matchModel, gameCategory,
            team.playerList, teamName = team.teamName, teamId = team.userTeamId?.toString()))
    }

    override fun onCopyClicked(team: MyTeamModel, position: Int) = createTeam(team)

    /** A new team, starting from a copy of [copyFrom]'s players when given. */
    fun createTeam(copyFrom: MyTeamModel?) {
        // With null, no player list is passed.
        startActivityForResultWithAnim(CreateTeamsAct::class.java, REQUEST_TEAM,
            CreateTeamsAct.build(matchModel, gameCategory, copyFrom?.playerList))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed edits leave the list as it was.
        if (requestCode == REQUEST_TEAM && resultCode == Activity.RESULT_OK) bindTeams()
    }

    companion object {
        private const val REQUEST_TEAM = 109
    }
}
