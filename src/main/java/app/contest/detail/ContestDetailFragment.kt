/*
 * Shows one league's detail screen. loadData reads the league, match and contest type from the
 * fragment arguments, records a selection event, fills the header through updateLeagueHeader, then
 * builds two or three child tabs in a view pager. Only contest type 1 gets a filled header; every
 * other type hides its container. For type 1, onViewCreated registers with the event bus so
 * onBusEvent can refresh the header when an update for the same league arrives, and onDestroyView
 * unregisters under the same test. The join button hands the league back to MatchDetailFrag, and
 * the share icon opens PrivateLeagueAct.
 */
package app.contest.detail

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.LeaguesModel
import com.mellaria.helper.custom.CustomViewPager
import com.mellaria.main.dashboard.matchdetails.activity.PrivateLeagueAct
import com.google.android.material.tabs.TabLayout
import app.analytics.CleverTapEventTracker
import app.base.BaseFragment
import app.base.TitledFragmentAdapter
import app.contest.create.MatchDetailFrag
import app.contest.create.PlayerStatsFragment
import app.game.BuildConfig
import app.game.ViewIds
import app.login.JoinLeagueRequest
import app.util.AppHelpers
import app.util.formatNumber
import app.wickets.ui.WicketLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/**
 * The fragment is its own click listener, so the join and share views set up in loadData both
 * reach onClick, which tells them apart by view id.
 */
class ContestDetailFragment : BaseFragment(), View.OnClickListener  {

    /**
     * Also returned as the screen name.
     */
    private val logTag = ContestDetailFragment::class.java.simpleName
    override fun getScreenName(): String = logTag
    override fun getLayoutResId(): Int = R.layout.frag_contest_detail

    private val analyticsTracker: CleverTapEventTracker by inject()

    /**
     * Read from argument "22" and defaults to 0. Type 1 enables the header, the join button and
     * event bus registration; types 2 and 3 add a third tab.
     */
    private var contestType: Int = 0
    /**
     * loadData reads this straight after parsing the arguments, so the arguments must carry a
     * LeaguesModel under "18".
     */
    private lateinit var league: LeaguesModel
    private var match: MatchModel? = null

    private var contestListFragment: PrizeBreakupFragment? = null
    private var teamsFragment: LeaderboardFragment? = null
    /**
     * Created only for contest types 2 and 3, so it stays null for any other type.
     */
    private var leaderboardFragment: PlayerStatsFragment? = null
    /**
     * Tab order is prize breakup, leaderboard, then the optional PlayerStatsFragment. Both the
     * adapter and the offscreen limit are sized from this list.
     */
    var contestFragments: java.util.ArrayList<Fragment>? = null


    override fun loadData() {
        // If arguments is null, nothing here runs and league stays unset.
        arguments?.run {
            (getSerializable("18") as? LeaguesModel)?.let { league = it }
            (getSerializable("14") as? MatchModel)?.let { match = it }
            contestType = getInt("22", 0)
        }

        // A missing league id or match gives an empty string, so the event is always sent.
        analyticsTracker.trackSelectLeague(
                league.matchLeagueId ?: "",
                match?.id ?: "",
                league.price, league.totalEntries, league.maxEntry)

        // The header is filled before the tabs are built and does not depend on them.
        updateLeagueHeader()

        WicketLogger.logEntry()

        // Load fragments
        contestFragments = java.util.ArrayList()
        contestListFragment = PrizeBreakupFragment()
        teamsFragment = LeaderboardFragment()

        // Both tabs get the fragment's own arguments bundle only once the league has been set.
        if (::league.isInitialized) {
            contestListFragment?.arguments = arguments
            teamsFragment?.arguments = arguments
        }
        contestFragments?.run {
            add(contestListFragment!!)
            add(teamsFragment!!)

            // Only types 2 and 3 get the third tab.
            if (contestType == 2 || contestType == 3) {

                leaderboardFragment = PlayerStatsFragment()
                // These two keys are written into this fragment's arguments bundle just before it
                // is handed to PlayerStatsFragment.
                arguments?.putBoolean("36", false)
                arguments?.putString("70", league.matchLeagueId)
                leaderboardFragment?.arguments = arguments
                add(leaderboardFragment!!)
            }

            // Only the first tab loads its data on creation
            forEachIndexed { index, loadFragment ->
                if (index != 0) (loadFragment as? BaseFragment)?.loadOnCreate = false
            }
        }
        // Titles come from a resource array and go to the adapter as an ArrayList next to the
        // fragment list.
        val tabTitles = resources.getStringArray(R.array.contest_detail)

        requireView().findViewById<CustomViewPager>(ViewIds.vp_contest)
                .apply {
                    // The limit equals the tab count, for example 3 with the stats tab, so every
                    // page is kept rather than recreated when the user swipes away. Together with
                    // loadOnCreate set to false, only the first tab loads its data on creation.
                    offscreenPageLimit = contestFragments!!.size
                    adapter = TitledFragmentAdapter(childFragmentManager,
                            contestFragments!!, java.util.ArrayList(tabTitles.toList()))
                }
                .also {
                    // The listener is added before setupWithViewPager links the tab row to the
                    // pager.
                    requireView().findViewById<TabLayout>(ViewIds.tab_contest)
                            .addOnTabSelectedListener(ContestTabListener(this@ContestDetailFragment))
                }
                .also { viewPager -> requireView().findViewById<TabLayout>(ViewIds.tab_contest).setupWithViewPager(viewPager) }

        WicketLogger.logExit()

        // Both listeners are set whatever the contest type, but for other types the container
        // holding these views is hidden.
        requireView().findViewById<View>(ViewIds.layout_leagues).run {
            findViewById<AppCompatTextView>(ViewIds.btn_join_leagues).setOnClickListener(this@ContestDetailFragment)
            findViewById<AppCompatImageView>(ViewIds.iv_share_private_league).setOnClickListener(this@ContestDetailFragment)
        }
    }

    private fun updateLeagueHeader() {
        // Any type other than 1 hides the whole data container and skips every field below.
        if (contestType != 1) {
            requireView().findViewById<FrameLayout>(ViewIds.fm_leagues_data).visibility = View.GONE
            return
        }

        requireView().findViewById<View>(ViewIds.layout_leagues)
                .run {
                    // A private league shows its name and share row. The share icon is hidden once
                    // the league is full.
                    if (league.isPrivateLeague()) {
                        findViewById<AppCompatTextView>(ViewIds.tv_private_contest_name).text = league.contestName
                        findViewById<RelativeLayout>(ViewIds.ll_private_contest_share).visibility = View.VISIBLE
                        if (contestType != 1 || league.isLeagueFull()) {
                            findViewById<AppCompatImageView>(ViewIds.iv_share_private_league).visibility = View.GONE
                        } else {
                            findViewById<AppCompatImageView>(ViewIds.iv_share_private_league).visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<RelativeLayout>(ViewIds.ll_private_contest_share).visibility = View.GONE
                    }

                    requireView().findViewById<FrameLayout>(ViewIds.fm_leagues_data).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(ViewIds.info_view).visibility = View.VISIBLE

                    // For example, maxEntry 100 and totalEntries 40 fill the bar to 40 percent.
                    findViewById<ProgressBar>(ViewIds.pb_teams).apply {
                        max = league.maxEntry
                        progress = league.totalEntries
                    }
                    findViewById<AppCompatTextView>(ViewIds.tv_total_team_count).apply {
                        text = getString(R.string.joined_teams,
                                league.totalEntries.toString(), league.maxEntry.toString())
                    }
                    findViewById<AppCompatTextView>(ViewIds.tv_remaining_team_count).apply {
                        text = getString(R.string.teams_left, league.remainingEntries.toString().formatNumber())
                    }
                    findViewById<AppCompatTextView>(ViewIds.tv_prize_pool).apply {
                        // If the payout for this contest type is null, the amount string is
                        // formatted with an empty value.
                        text = getString(R.string.rs_amount, league.getTotalPayoutAmount(contestType)?.run { AppHelpers.formatAmount(this) } ?: "")
                    }
                    // Store builds hide the entry fee and show a plain join label instead of the
                    // price.
                    if (BuildConfig.IS_PLAYSTORE_BUILD) {
                        findViewById<TextView>(ViewIds.tv_entry_fee).apply {
                            visibility = View.INVISIBLE
                        }
                    }
                    findViewById<AppCompatTextView>(ViewIds.btn_join_leagues).apply {
                        text = if (BuildConfig.IS_PLAYSTORE_BUILD) {
                            getString(R.string.join)
                        } else {
                            getString(R.string.balance_text, league.price?.let { price -> AppHelpers.formatAmount(price) })
                        }
                    }

                    val llBonus = findViewById<LinearLayout>(ViewIds.ll_bonus)
                    val tvBonusUtil = findViewById<AppCompatTextView>(ViewIds.tv_bonus_percent)
                    val ivBonus = findViewById<AppCompatImageView>(ViewIds.iv_bonus)
                    // A null bonusUtil counts as -1, so both null and zero hide the bonus row. A
                    // value of 20 shows "20" through the percent string and activates the icon.
                    if ((league.bonusUtil ?: -1) > 0) {
                        tvBonusUtil.text =
                                getString(R.string.number_percent_no_space, league.bonusUtil.toString().formatNumber())
                        llBonus.visibility = View.VISIBLE
                        tvBonusUtil.visibility = View.VISIBLE
                        ivBonus.isActivated = true
                    } else {
                        ivBonus.isActivated = false
                        llBonus.visibility = View.GONE
                        tvBonusUtil.visibility = View.GONE
                    }

                    // Each activated state is recomputed on every refresh, so a bus update can
                    // switch an icon off.
                    findViewById<AppCompatImageView>(ViewIds.iv_confirm_league).isActivated = league.getConfirmLeague_2()
                    findViewById<AppCompatImageView>(ViewIds.iv_multiple_entry).isActivated = league.multipleEntry_2
                    findViewById<AppCompatImageView>(ViewIds.iv_loyalty_points).isActivated = league.hasLoyaltyPoints()


                    // These three loyalty views follow the build flag, whatever the league's own
                    // loyalty data.
                    val visibility = if (BuildConfig.HAS_FEATURE_LEADERBOARD_TAB)
                        View.VISIBLE else View.GONE
                    findViewById<AppCompatImageView>(ViewIds.iv_loyalty_points).visibility = visibility
                    findViewById<TextView>(ViewIds.text_loyalty_points).visibility = visibility
                    findViewById<AppCompatImageView>(ViewIds.image_loyalty_points).visibility = visibility

                    // The text falls back to 0 points when the field is null. The view only shows
                    // when hasLoyaltyPoints is true.
                    findViewById<TextView>(ViewIds.tv_loyalty_points).apply {
                        text = getString(R.string.no_points, league.loyaltyPoints ?: 0)
                        this.visibility = if (league.hasLoyaltyPoints()) View.VISIBLE else View.GONE
                    }
                    // A multiple-entry league with teamJoinLimit 6 shows the up-to label with 6. A
                    // limit of 1 or null falls back to the single-entry label. Private leagues
                    // hide the label.
                    findViewById<TextView>(ViewIds.label_total_entries).apply {
                        text = if (league.multipleEntry_2 && (league.teamJoinLimit ?: 0) > 1)
                            getString(R.string.label_upto_entry, league.teamJoinLimit) else getString(R.string.label_single_entry)

                    }.visibility = if (league.isPrivateLeague()) View.GONE else View.VISIBLE
                    findViewById<TextView>(ViewIds.tv_total_winners_percentage).text =
                            getString(R.string.number_percent_no_space, league.winnerPercentage.formatNumber())
                    findViewById<AppCompatTextView>(ViewIds.tv_first_prize_amount).run {
                        // The text is cleared first so that a refresh with no prize list or no
                        // payout leaves no stale amount.
                        text = ""

                        league.resLeaguePrize?.leaguePrice?.takeIf { it.isNotEmpty() }?.let { leaguePrice ->
                            league.getTotalPayoutAmount(contestType)?.let { amount ->
                                val formattedAmount = if (league.isPercentageLeague)
                                    // Percentage leagues work out the first prize from the total
                                    // payout. Other leagues format the fixed prizeAmt of the first
                                    // entry.
                                    leaguePrice[0].getPoolPrizePercent(amount.toDouble())
                                else
                                    leaguePrice[0].prizeAmt?.let { AppHelpers.formatAmount(it) } ?: ""
                                text = getString(R.string.rs_amount, formattedAmount)
                            }
                        }
                    }
                    // Join is enabled only for type 1 with status "JOIN" or "REJOIN". Any other
                    // status, including null, disables it.
                    findViewById<AppCompatTextView>(ViewIds.btn_join_leagues).isEnabled = (contestType == 1)
                            && (league.joinStatus == "JOIN" || league.joinStatus == "REJOIN")
                }
    }

    /**
     * MAIN_ORDERED delivers on the main thread and queues the event even when it is posted from
     * the main thread, so the view updates never run inside the poster's call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBusEvent(event: JoinLeagueRequest) {
        // Only LeagueSelection events are acted on, and only while logged in. Events for other
        // league ids are ignored.
        if (dataService.isLoggedIn() && event is JoinLeagueRequest.LeagueSelection) {
            if (league.matchLeagueId == event.matchLeagueId) {
                league.updateLeagueDetails(event.leagueDetails)
                updateLeagueHeader()
            }
        }
    }

    /**
     * Views are matched by id, so any other view or a null view does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_join_leagues -> {
                // The back stack is popped first. MatchDetailFrag is then looked up by its class
                // name tag and given this league through its summary fragment.
                activity?.supportFragmentManager?.popBackStack()
                val fragment = activity?.supportFragmentManager?.findFragmentByTag(MatchDetailFrag::class.java.simpleName)
                if (fragment is MatchDetailFrag) {
                    fragment.matchSummaryFrag?.updateLeague(league)
                }
            }
            R.id.iv_share_private_league -> {
                val matchDetails = arguments?.getSerializable("14") as? MatchModel
                val gameCategory = arguments?.getString("15") ?: ""
                // Requires a MatchModel under argument "14"; the double-bang throws if it is
                // absent. A missing "15" gives an empty category.
                val bundle = PrivateLeagueAct.buildArgs(matchDetails!!, contestType, gameCategory, league)
                startActivityWithAnim(PrivateLeagueAct::class.java, bundle, null, false, true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This uses the same key and test as onViewCreated, so the fragment is only unregistered
        // when it was registered. The missing default is also 0.
        if (arguments?.getInt("22") == 1) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens after the view exists, because onBusEvent redraws header views
        // through requireView.
        if (arguments?.getInt("22") == 1) {
            EventBus.getDefault().register(this)
        }
    }
}
