/*
 * Builds the match's tab pages once, from the live state in the arguments, and binds them to a
 * pager and its tab strip. After that the host drives it: setMatchModel pushes each newer match
 * into every page's arguments, refreshAll and refreshTabs reload, and pager scroll states go to
 * the listener the host sets.
 */
package app.contest.create

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.TitledFragmentAdapter
import app.contest.detail.TabSelectionListener
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import com.mellaria.api.model.home.MatchModel
import com.mellaria.helper.custom.CustomViewPager
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct

/**
 * The match's pages under MatchDetailAct's header: contests (only while the match is open, "22" == 1),
 * my contests, my teams, and player stats once the match is live or over; MatchDetailAct appends the
 * scorecard page. Every page gets a copy of this fragment's arguments ("14" match, "15" game category,
 * "22" live state); pages after the first load when their tab is first selected.
 */
class MatchDetailFrag : BaseFragment() {

    /**
     * Pages in tab order, shared by reference with the pager adapter and the tab selection
     * listener; titles holds their titles at the same indexes.
     */
    val matchCategoryFragList = ArrayList<Fragment>()

    /** The contests page, which joins contests for the other pages; null once the match is closed. */
    var matchSummaryFrag: ContestCallback? = null

    private val titles = ArrayList<String>()
    /**
     * Null until the host sets it, so scroll-state changes before that are dropped.
     */
    private var refreshToggleListener: ((Boolean) -> Unit)? = null

    override fun getLayoutResId(): Int = R.layout.frag_match_detail

    override fun getScreenName(): String = MatchDetailFrag::class.java.simpleName

    override fun loadData() {
        // Pages are made only on the first call; a later call (a new view) reuses them, so no tab
        // is added twice.
        if (matchCategoryFragList.isEmpty()) {
            val mode = arguments?.getInt("22", 0) ?: 0
            // Example: "22" = 1 gives contests, my contests, my teams; 2 or 3 gives my contests,
            // my teams, player stats; any other value gives only my contests and my teams.
            if (mode == 1) addPage(ContestCallback().also { matchSummaryFrag = it }, R.string.tab_contests)
            addPage(MyContestsFragment(), R.string.tab_my_contests)
            addPage(MyTeamsFragment(), R.string.tab_my_teams)
            if (mode == 2 || mode == 3) addPage(PlayerStatsFragment(), R.string.tab_player_stats)
        }
        val pager = requireView().findViewById<CustomViewPager>(ViewIds.vp_match_category)
        // A limit of four keeps every page of a list of up to five alive while another is shown.
        pager.offscreenPageLimit = 4
        pager.adapter = TitledFragmentAdapter(childFragmentManager, matchCategoryFragList, titles)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // The host's pull-to-refresh stays off while a page change is under way.
            override fun onPageScrollStateChanged(state: Int) {
                refreshToggleListener?.invoke(state != ViewPager.SCROLL_STATE_IDLE)
            }
        })
        val tabs = requireView().findViewById<TabLayout>(ViewIds.tab_match_category)
        tabs.setupWithViewPager(pager)
        tabs.addOnTabSelectedListener(TabSelectionListener(matchCategoryFragList))
        // More than three tabs scroll; three or fewer share the strip's width.
        tabs.tabMode = if (tabs.tabCount > 3) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
        fetchMatch()
    }

    private fun addPage(page: BaseFragment, titleRes: Int) {
        // Each page gets its own copy of the bundle, so a putSerializable on one page's arguments
        // leaves the others alone.
        page.arguments = Bundle(arguments ?: Bundle())
        // Only the first page added loads when created; the rest wait.
        if (matchCategoryFragList.isNotEmpty()) page.loadOnCreate = false
        matchCategoryFragList.add(page)
        titles.add(getString(titleRes))
    }

    /** Asks the host for the match again; its reply redraws the header, the score and the tabs. */
    private fun fetchMatch() {
        (activity as? MatchDetailAct)?.run {
            // Does nothing unless the host is a MatchDetailAct with a match id.
            matchModel?.id?.let { matchDetailModel.fetchMatchInfo(gameCategory, it, MatchDetailAct::class.java) }
        }
    }

    /** Keeps the newest match on the pages' arguments, so pages that load later read it. */
    fun setMatchModel(matchModel: MatchModel) {
        arguments?.putSerializable("14", matchModel)
        matchCategoryFragList.forEach { it.arguments?.putSerializable("14", matchModel) }
    }

    /** Reloads the match and, while the match is open, its contests. */
    fun refreshAll() {
        fetchMatch()
        matchSummaryFrag?.takeIf { it.view != null }?.onRefresh()
    }

    /** Pages other than the one shown reload when their tab is next selected. */
    fun refreshTabs() {
        val current = view?.findViewById<CustomViewPager>(ViewIds.vp_match_category)?.currentItem ?: 0
        matchCategoryFragList.forEachIndexed { index, page ->
            if (index != current && page.view != null) (page as? BaseFragment)?.loadOnCreate = false
        }
    }

    fun setRefreshToggleListener(listener: (Boolean) -> Unit) {
        refreshToggleListener = listener
    }
}
