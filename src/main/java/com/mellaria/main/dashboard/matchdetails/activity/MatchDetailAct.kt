/*
 * Runs a match's detail screen. It reads the match, live state and game category from the
 * launching extras, fills the header and scorecard, and shows a MatchDetailFrag in the container
 * when a match was passed. In state 2 or 3, fetchPoints and pull-to-refresh ask
 * MatchDetailListener for the scorecard and joined leagues. Results come back through the
 * MatchCallbacks overrides, most of which are empty here: onMatchLoaded stores the new model and
 * reruns header, scorecard, tab and scroll setup, while onPlayerScoresLoaded keeps the scores and
 * refreshes the visible child page. When the subtitle countdown of an upcoming match reports a
 * state change and a network is available, the extras are rewritten as live and initViews runs
 * again.
 */
package com.mellaria.main.dashboard.matchdetails.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.JoinedLeague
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
import com.mellaria.helper.custom.CountDownTimerTextView
import com.mellaria.helper.custom.CustomViewPager
import com.mellaria.helper.custom.CustomWebView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement
import app.game.GameTabRegistry
import app.game.ViewIds
import app.base.BaseAct
import app.base.BaseFragment
import app.base.TitledFragmentAdapter
import app.contest.detail.ContestDetailFragment
import app.contest.detail.LeaderboardFragment
import app.matchdetails.actions.MatchDetailTimer
import app.matchdetails.actions.ResetMatchDetailLambda
import app.match.callbacks.MatchCallbacks
import app.contest.create.MatchDetailFrag
import app.contest.create.MyContestsFragment
import app.contest.create.MyTeamsFragment
import app.contest.create.PlayerStatsFragment
import app.contest.create.WebViewFragment
import app.matchdetail.api.MatchDetailListener
import app.util.AppHelpers
import app.wickets.ui.WicketLogger
import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip
import java.util.regex.Pattern

/**
 * Serves as the MatchCallbacks target given to MatchDetailListener and as the refresh listener of
 * swipe_match_detail, so a pull calls onRefresh.
 */
class MatchDetailAct : BaseAct(), MatchCallbacks, SwipeRefreshLayout.OnRefreshListener {
    // 2 while the match is live; points are only fetched for states 2 and 3
    private var liveState: Int? = 0
    /**
     * Null when the extras carry no MatchModel under "14", in which case no child fragment is
     * shown; each onMatchLoaded call replaces it with the loaded copy.
     */
    var matchModel: MatchModel? = null
    private var intentExtras: Bundle? = null
    /**
     * Matched against GameTabRegistry entries to find the scorecard tab, and the value "Cricket"
     * turns on the yet-to-bat hints in bindScorecard.
     */
    var gameCategory: String = ""
    /**
     * Created in initViews with this activity, so its results arrive through the MatchCallbacks
     * overrides below; it must be set before fetchPoints runs.
     */
    lateinit var matchDetailModel: MatchDetailListener
    /**
     * Built only in onMatchLoaded, for an upcoming match that is already past, and cancelled in
     * onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds at most one tooltip, because showTooltip dismisses the previous one before building
     * the next.
     */
    var toolTip: Tooltip? = null
    override fun getScreenName(): String {
        return javaClass.simpleName
    }

    override fun getLayoutId(): Int {
        return R.layout.act_match_detail
    }

    /**
     * Can run more than once: the match-state listener in updateHeader calls it again after
     * rewriting the extras. Extras are read first because updateHeader and fetchPoints both depend
     * on matchModel and liveState.
     */
    override fun initViews() {
        intentExtras = intent?.extras
        matchDetailModel = MatchDetailListener(this)
        matchModel = intentExtras?.getSerializable("14") as? MatchModel
        // A missing key gives 0, which leaves fetching and pull-to-refresh off.
        liveState = intentExtras?.getInt("22", 0)
        // A missing key and a null value both become an empty string.
        gameCategory = intentExtras?.getString("15", "") ?: ""
        updateHeader()
        findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener { onBackPressed() }
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_detail).setOnRefreshListener(this@MatchDetailAct)
        findViewById<MaterialButton>(ViewIds.btn_back).setOnClickListener {
            finish()
        }
        // A new fragment is created on every call. It is placed in fm_container only when a
        // MatchModel was read, with the whole extras bundle as its arguments and no transition.
        matchDetailFrag = MatchDetailFrag()
        if (matchModel != null)
            intent?.extras?.let { MatchDetailAct.showFragment(this@MatchDetailAct, matchDetailFrag, transition = false, bundle = it) }
        fetchPoints()
        // Set after fetchPoints; setupScrollListeners later sets it the same way and then ties it
        // to scroll position.
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_detail).isEnabled =
            liveState == 2 || liveState == 3
    }

    /**
     * Returns early once the activity is finishing or destroyed. Any exception during the
     * rebinding is printed rather than thrown.
     */
    override fun onMatchLoaded(matchModel: MatchModel) {
        try {
            if (isDestroyed || isFinishing) {
                return
            }
            findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_detail)?.isRefreshing = false
            // An upcoming match already past its time is treated as live locally. For example,
            // status "Upcoming" with isPastMatch true becomes status "Live" with liveState 2 and a
            // null postID, and the waiting banner and MatchDetailTimer are started.
            if (matchModel.status.equals("Upcoming", ignoreCase = true) &&
                matchModel.isPastMatch
            ) {
                findViewById<LinearLayout>(ViewIds.ll_live_match_waiting)
                    ?.visibility = View.VISIBLE
                matchModel.status = "Live"
                liveState = 2
                matchModel.postID = null
                // The timer is built once and restarted on each such load.
                if (countDownTimer == null)
                    countDownTimer = MatchDetailTimer(this, 10000, 1000)
                countDownTimer?.start()
            } else {
                // Any other status hides the waiting banner and drops the timer reference.
                findViewById<LinearLayout>(ViewIds.ll_live_match_waiting)?.visibility =
                    View.GONE
                countDownTimer = null
            }
            // Stored before the calls below, since each of them reads this.matchModel rather than
            // the parameter.
            this.matchModel = matchModel
            updateHeader()
            bindScorecard()
            setupCategoryTabs()
            setupScrollListeners()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the title, subtitle, live icon, watch-live button and lineups chip from matchModel,
     * and only logs when it is null. Status checks ignore case.
     */
    private fun updateHeader() {
        WicketLogger.logEntry()
        if (matchModel != null) {
            findViewById<TextView>(ViewIds.txt_title)?.text = matchModel?.shortName
            findViewById<CountDownTimerTextView>(ViewIds.txt_sub_title)?.text = matchModel?.status
            // Hidden first so that only a live status shows the icon.
            findViewById<ImageView>(ViewIds.iv_live)?.visibility = View.GONE
            if (matchModel?.status.equals("live", ignoreCase = true)) {
                findViewById<ImageView>(ViewIds.iv_live)?.visibility = View.VISIBLE
            } else if (matchModel?.status?.equals("complete", ignoreCase = true) == true) {
                // A complete match with inReview 1 shows the in-review text in place of its
                // status.
                if (matchModel?.inReview != null && matchModel?.inReview == 1) {
                    findViewById<TextView>(ViewIds.txt_sub_title).text =
                        getString(R.string.completed_in_review)
                }
            } else if (matchModel?.status?.equals(
                    "Upcoming",
                    ignoreCase = true
                ) == true
            ) {
                // For upcoming matches the subtitle counts down to closeDateTime.
                matchModel?.closeDateTime?.let {
                    findViewById<CountDownTimerTextView>(ViewIds.txt_sub_title).setDateTime(it)
                }
                // When the countdown reports a change and the network is available, the handler
                // writes liveState 2 and a live model with no postID back into the intent extras
                // and re-enters initViews, so the screen rebuilds as live.
                findViewById<CountDownTimerTextView>(ViewIds.txt_sub_title).setMatchStateChangeListener {
                    if (isLiveStateAllowed()) {
                        liveState = 2
                        val args = intent!!.extras!!
                        args.putInt("22", 2)
                        matchModel?.status = "Live"
                        matchModel?.postID = null
                        args.putSerializable("14", matchModel)
                        intent.putExtras(args)
                        initViews()
                    }
                }
            }

            // The watch-live button appears only if streamUrl yields a YouTube video id.
            val videoUrl = matchModel?.streamUrl
            var videoId: String? = null
            if (!videoUrl.isNullOrBlank()) {
                // strip the YouTube host prefix before matching the video id patterns
                val pattern = Pattern.compile("^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/")
                val matcher = pattern.matcher(videoUrl)
                var url = videoUrl
                if (matcher.find()) {
                    url = videoUrl.replace(matcher.group(), "")
                }
                // The first pattern in AppHelpers.youtubeIdPatterns that matches supplies the id
                // from its first group, and the remaining patterns are skipped.
                for (pat in AppHelpers.youtubeIdPatterns) {
                    val mat = Pattern.compile(pat).matcher(url)
                    if (mat.find()) {
                        videoId = mat.group(1)
                        break
                    }
                }
            }
            if (videoId == null)
                findViewById<ConstraintLayout>(ViewIds.iv_watch_live_match).visibility = View.GONE
            else {
                findViewById<ConstraintLayout>(ViewIds.iv_watch_live_match).visibility = View.VISIBLE
                // The live label inside the button shows only for a live status.
                findViewById<AppCompatTextView>(ViewIds.text_live).visibility =
                    if (matchModel?.status?.equals("Live", ignoreCase = true) == true) View.VISIBLE
                    else View.GONE
                findViewById<ConstraintLayout>(ViewIds.iv_watch_live_match).setOnClickListener(
                    WatchLiveClickListener(matchModel!!, videoId.toString(), this))
            }

            // The chip shows only for an upcoming match with lineupsOut "1", and its close icon
            // opens the lineups tooltip.
            findViewById<Chip>(ViewIds.btn_lineups_out)?.let { chip ->
                if (matchModel?.status?.equals("Upcoming", ignoreCase = true) == true &&
                    matchModel?.lineupsOut == "1"
                ) {
                    chip.visibility = View.VISIBLE
                    chip.setOnCloseIconClickListener {

                        MatchDetailAct.showTooltip(
                            this,
                            it,
                            R.string.lineups_message
                        )
                    }
                } else {
                    chip.visibility = View.GONE
                }
            }
        }
        WicketLogger.logExit()
    }

    /**
     * Gate for the automatic switch to live: true only when preferenceStore reports a network.
     */
    private fun isLiveStateAllowed(): Boolean {
        return preferenceStore.isNetworkAvailable()
    }

    /**
     * Clears both the progress indicator and the refresh spinner before the snackbar, so a failed
     * request leaves neither spinning.
     */
    override fun showAlert(errorMessage: String, requestCode: Int, errorCode: Int) {
        hideProgress()
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_detail)?.isRefreshing = false
        showErrorSnackbar(errorMessage)
    }

    /**
     * Empty, like the other empty callbacks here, so this activity ignores the matching result.
     */
    override fun onActionFailed(switchTeamResponse: BaseResponse) {
    }

    override fun onActionSucceeded(editTeamResponse: BaseResponse) {
    }

    override fun onTeamError(response: JsonElement) {
    }

    override fun onScoreError(response: JsonElement) {
    }

    override fun onJoinError(response: JsonElement) {
    }

    override fun onMatchError(response: JsonElement) {
    }

    override fun onLeagueError(response: JsonElement) {
    }

    override fun onVerifyError(pointSystem: JsonElement) {
    }

    /**
     * Keeps the scores in playerScores, then refreshes what is on screen. With a
     * ContestDetailFragment shown, its current page is refreshed if it is a leaderboard or player
     * stats page. Otherwise MatchDetailFrag refreshes all data and tabs and then its current
     * category page.
     */
    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {
        this.playerScores = resMatchPlayerScores
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_detail)?.isRefreshing = false

        // The contest fragment is looked up with its simple class name as the tag.
        val frag = supportFragmentManager.findFragmentByTag(ContestDetailFragment::class.java.simpleName)
        if (frag is ContestDetailFragment) {
            // runCatching absorbs a null contestFragments or an index out of range, and the
            // refresh is then skipped.
            runCatching {
                val fragList = frag.contestFragments!!
                // With no view or pager, page 0 is used.
                val currentItem = frag.view?.findViewById<CustomViewPager>(ViewIds.vp_contest)?.currentItem ?: 0
                val f = fragList[currentItem]
                if (f is LeaderboardFragment) {
                    f.onRefresh()
                } else if (f is PlayerStatsFragment) {
                    f.onRefresh()
                }
            }
        } else
            matchDetailFrag.apply {
                view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_detail)?.isRefreshing = false
                refreshAll()
                refreshTabs()
                val fragList = matchCategoryFragList
                // Nothing more is done if the fragment has no view. The current page is
                // refreshed only when it sets loadOnCreate.
                val currentItem = view?.findViewById<CustomViewPager>(ViewIds.vp_match_category)?.currentItem ?: return@apply
                // Pages that are not a BaseFragment are skipped.
                val f = fragList[currentItem] as? BaseFragment
                if (f != null && f.loadOnCreate)
                    when (f) {
                        is MyTeamsFragment -> f.onRefresh()
                        is MyContestsFragment -> f.onRefresh()
                        is PlayerStatsFragment -> f.onRefresh()
                        is WebViewFragment -> f.loadContent()
                    }
            }
    }

    override fun onStatsError(response: JsonElement) {
    }

    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {
    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {
    }

    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {
    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {
    }

    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {
    }

    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {
    }

    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {
    }

    override fun onMyTeamLoaded(team: ResMyTeam?) {
    }

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {}

    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {}

    /**
     * Hands the current model to MatchDetailFrag and may append the scorecard tab. The tab step
     * calls requireView, which throws if the fragment has no view yet; onMatchLoaded catches that.
     */
    private fun setupCategoryTabs() {
        if (matchModel == null)
            return
        matchDetailFrag.apply {
            setMatchModel(this@MatchDetailAct.matchModel!!)
            // The scorecard web tab is added at most once, and only when showScorecard is "1". Its
            // URL is the category's scoreInfoLink with the matchKey appended. A missing entry becomes
            // an empty URL under key "61".
            if (matchCategoryFragList.count{it is WebViewFragment} == 0 && matchModel?.showScorecard == "1") {
                // For example, scoreInfoLink "L" and matchKey "K" give "LK"; a category with no
                // registry entry gives null.
                val webViewUrl =
                    GameTabRegistry.loadTabs(null).find { it.gameCategory == gameCategory }?.scoreInfoLink?.let {
                        StringBuilder(it)
                            .append(matchModel?.matchKey)
                            .toString()
                    }
                val name =
                    GameTabRegistry.loadTabs(null).find { it.gameCategory == gameCategory }?.scoreInfoTabName.orEmpty()

                val bundle = Bundle()
                bundle.putString("61", webViewUrl.orEmpty())

                val webViewFragment = WebViewFragment()
                webViewFragment.arguments = bundle

                matchCategoryFragList.add(webViewFragment)
                val adapter =
                    requireView().findViewById<CustomViewPager>(ViewIds.vp_match_category).adapter as? TitledFragmentAdapter
                adapter?.apply {
                    // Removing the name first keeps only one title with that name and puts it
                    // last, in line with the fragment just appended.
                    mFragmentTitleList.remove(name)
                    mFragmentTitleList.add(name)
                }
                requireView().findViewById<CustomViewPager>(ViewIds.vp_match_category).adapter?.notifyDataSetChanged()

                val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tab_match_category)
                // More than three tabs scroll; three or fewer use fixed mode.
                if (tabLayout.tabCount > 3) {
                    tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                } else
                    tabLayout.tabMode = TabLayout.MODE_FIXED
            }
        }
    }

    /**
     * Does nothing unless liveState is 2 or 3; the spinner is cleared by onPlayerScoresLoaded,
     * onMatchLoaded or showAlert.
     */
    override fun onRefresh() {
        fetchPoints()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further timer callbacks after the activity is gone.
        countDownTimer?.cancel()
    }

    /**
     * While refresh is allowed, a web page scrolled below the top (scrollY above 0) disables
     * pull-to-refresh, so the swipe scrolls the page. The fragment's refresh toggle also disables
     * it while show is true.
     */
    private fun setupScrollListeners() {
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_detail).isEnabled =
            liveState == 2 || liveState == 3
        if (findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_detail).isEnabled == false)
            return
        matchDetailFrag.apply {
            val scrollListener =
                CustomWebView.WebViewScrollListener { scrollY ->
                    findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_detail).isEnabled =
                        scrollY <= 0
                }
            // Only WebViewFragments that already have a view get the listener; failures are
            // printed and skipped.
            for (f in matchCategoryFragList) {
                if (f is WebViewFragment) {
                    try {
                        (f.view?.findViewById<CustomWebView>(ViewIds.webview))
                            ?.setScrollListener(scrollListener)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            setRefreshToggleListener { show ->
                findViewById<SwipeRefreshLayout>(ViewIds.swipe_match_detail).isEnabled =
                    !show
            }
        }
    }

    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {
    }

    companion object {
        @JvmStatic
        fun showFragment(
            act: MatchDetailAct,
            fragment: Fragment,
            replace: Boolean = false,
            addToBackStack: Boolean = false,
            transition: Boolean = true,
            bundle: Bundle?
        ) {
            // The replace flag is inverted before being passed on, and by default nothing is added
            // to the back stack.
            act.showFragment(fragment, R.id.fm_container, addToBackStack, transition, bundle, !replace)
        }

        @JvmStatic
        fun showTooltip(act: MatchDetailAct, anchor: View, msgRes: Int) {
            // The width is capped at the screen width divided by 1.1; for example, 1080 px gives
            // 981.
            val metrics = act.resources.displayMetrics
            act.toolTip?.dismiss()
            act.toolTip = Tooltip.Builder(act.applicationContext).apply {
                anchor(anchor, 120, 0, true)
                text(act.getString(msgRes))
                styleId(R.style.ToolTipAltStyle_Black)
                maxWidth(((metrics.widthPixels / 1.1).toInt()))
                arrow(false)
                closePolicy(ClosePolicy.TOUCH_OUTSIDE_CONSUME)
            }.create()
            act.toolTip?.apply {
                // ResetMatchDetailLambda runs when the tooltip is hidden.
                doOnHidden(ResetMatchDetailLambda(act))
                show(anchor, Tooltip.Gravity.BOTTOM, true)
            }
        }

        // extras keys: "14" match model, "15" game category, "22" live state
        @JvmStatic
        fun createArguments(matchModel: MatchModel, liveState: Int,
                            gameCategory: String): Bundle {
            // Keys must match those read in initViews; a mismatch leaves matchModel null and
            // liveState 0.
            val args = Bundle()
            args.putSerializable("14", matchModel)
            args.putString("15", gameCategory)
            args.putInt("22", liveState)
            return args
        }
    }

    /**
     * lateinit, set in initViews, so onPlayerScoresLoaded, setupCategoryTabs and
     * setupScrollListeners must not run before it.
     */
    private lateinit var matchDetailFrag: MatchDetailFrag
    /**
     * Latest result of onPlayerScoresLoaded; null until the first load.
     */
    var playerScores: ResMatchPlayerScores? = null
    /**
     * Redraws the scorecard from the current model, then requests the scorecard and the joined
     * leagues for the match id, sending an empty string when the id is absent.
     */
    private fun fetchPoints() {
        if (liveState != 2 && liveState != 3)
            return
        if (matchModel != null) {
            bindScorecard()
            matchDetailModel.getMatchScoreCard(matchModel?.id.orEmpty(), MatchDetailAct::class.java)
            matchDetailModel.fetchLeaguesJoined(
                matchModel?.id ?: "",
                MatchDetailAct::class.java
            )
        }
    }

    /**
     * Hides the scorecard when both team scores are blank and shows names and scores otherwise.
     * The result line is handled separately and shows only a non-blank winning text.
     */
    private fun bindScorecard() {
        if (matchModel?.seasonTeamAScore.isNullOrBlank() && matchModel?.seasonTeamBScore.isNullOrBlank()) {
            findViewById<LinearLayout>(ViewIds.ll_scorecard).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(ViewIds.ll_scorecard).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.tv_team_1_name).setText(matchModel?.seasonAShortName)
            findViewById<AppCompatTextView>(ViewIds.tv_team_2_name).setText(matchModel?.seasonBShortName)
            findViewById<AppCompatTextView>(ViewIds.tv_team_1_score).setText(matchModel!!.seasonTeamAScore)
            findViewById<AppCompatTextView>(ViewIds.tv_team_2_score).setText(matchModel!!.seasonTeamBScore)

            if (gameCategory == "Cricket") {
                // Cricket only: when exactly one team has a score, the other team gets a
                // yet-to-bat hint. For example, team A "120/3" with team B empty puts the hint on
                // team 2.
                if(matchModel?.seasonTeamAScore.isNullOrEmpty().not() xor matchModel?.seasonTeamBScore.isNullOrEmpty().not()) {
                    if (matchModel?.seasonTeamAScore.isNullOrEmpty()) {
                        findViewById<AppCompatTextView>(ViewIds.tv_team_1_score).hint = getText(R.string.yet_to_bat)
                    } else {
                        findViewById<AppCompatTextView>(ViewIds.tv_team_2_score).hint = getText(R.string.yet_to_bat)
                    }
                }
            }
        }
        if (matchModel?.winning.isNullOrBlank()) {
            findViewById<AppCompatTextView>(ViewIds.tv_match_result).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(ViewIds.tv_match_result).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.tv_match_result).text = matchModel?.winning ?: ""
        }
    }

}
