/*
 * Home screen that shows a self-advancing banner pager and one match-list tab per game category.
 * loadData wires the banner adapter, its observer and page listener, then asks the presenter for
 * banners; the presenter answers through onBannerList or showAlert. The banners list is shared by
 * reference with the adapter, so it is refilled in place and then announced with
 * notifyDataSetChanged. Tabs are built only after the dynamic link data emits a non-null value.
 * Banner clicks either open a browser or a detail screen, and bannerTimer keeps paging until
 * onDestroyView cancels it.
 */
package app.contest.detail

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.BannerModel
import com.mellaria.api.model.home.BannerType
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.home.response.ResMatchList
import com.mellaria.api.model.home.response.ResNotificationList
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
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.dashboard.home.activity.BannerDetailAct
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import app.game.BuildConfig
import app.game.GameTabRegistry
import app.base.BaseFragment
import app.base.TitledFragmentAdapter
import app.dashboard.home.BannerClickListener
import app.dashboard.home.BannerPagerAdapter
import app.match.callbacks.MatchCallbacks
import app.home.presenter.HomePresenter
import app.home.view.HomeView
import app.util.AppHelpers
import app.util.setVisible
import app.wickets.ui.WicketLogger
import com.google.gson.JsonElement
import kotlinx.android.synthetic.main.frag_home.*

class HomeFragment : BaseFragment(), HomeView, BannerClickListener,
    MatchCallbacks {
    private val tag = this.javaClass.simpleName
    override fun getLayoutResId() = R.layout.frag_home
    private val presenter by lazy { HomePresenter(this) }
    // Handed to BannerPagerAdapter by reference, so it must be cleared and refilled rather than
    // replaced, or the adapter would keep showing the old list.
    private val banners = ArrayList<BannerModel>()
    private var bannerAdapter: BannerPagerAdapter? = null

    override fun getScreenName() = tag

    /**
     * Lets the collapsing toolbar scroll and exit until collapsed when [allowScroll],
     * otherwise only snap.
     */
    fun setToolbarScrollFlags(allowScroll: Boolean) {
        // Flags are read and written back through layoutParams, because assigning the params again
        // is what makes the new flags apply.
        val params = collapsing_toolbar.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = if (allowScroll) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        }
        collapsing_toolbar.layoutParams = params
    }

    override fun loadData() {
        // activity!! means this must run while the fragment is attached. The observer and page
        // listener get this fragment so they can reach views through getCachedView.
        bannerAdapter = BannerPagerAdapter(
            activity!!,
            banners,
            this,
            vp_home_banner
        ).apply {
            registerDataSetObserver(HomeBannerObserver(this@HomeFragment))
        }
        vp_home_banner.adapter = bannerAdapter
        vp_home_banner.addOnPageChangeListener(HomeBannerPageListener(this))
        // Bound to this fragment's lifecycle, and every non-null value rebuilds the whole tab
        // setup, so repeated values replace the adapter and add another page listener.
        HomeAct.dynamicLinkData.observe(this, Observer {
            if (it != null) {
                setupMatchTabs()
            }
        })

        // When banners are hidden by the build config no request is made, so onBannerList never
        // runs and the timer is never started.
        if (!BuildConfig.hideBanners) {
            presenter.fetchBanners(javaClass)
        }
    }

    private fun setupMatchTabs() {
        WicketLogger.logEntry()
        val gameTabs = GameTabRegistry.loadTabs(MatchListFragment::class.java)
        // More than five tabs scroll: six tabs give MODE_SCROLLABLE, five give MODE_FIXED.
        tab_lt_home_games.tabMode = if (gameTabs.size > 5) {
            TabLayout.MODE_SCROLLABLE
        } else {
            TabLayout.MODE_FIXED
        }

        val titles = ArrayList(gameTabs.map { getString(it.titleRes) })
        // Keeps every tab page alive, so swiping back does not recreate a list.
        vp_home_match_list.offscreenPageLimit = gameTabs.size
        // it.fragment!! requires each tab entry to carry a fragment class; each new instance gets
        // the same integer under key "22" and its own game category under "15".
        val fragments = ArrayList(gameTabs.map {
            (it.fragment!!.newInstance() as Fragment).apply {
                if (this is BaseFragment) {
                    // Pages start without loading their data; only the first is switched back on
                    // below.
                    loadOnCreate = false
                }
                // add arguments
                arguments = Bundle().apply {
                    putInt("22", 1)
                    putString("15", it.gameCategory)
                }
            }
        })

        (fragments.first() as? BaseFragment)?.loadOnCreate = true // load immediately 1st page
        vp_home_match_list.adapter = TitledFragmentAdapter(childFragmentManager, fragments, titles)
        tab_lt_home_games.setupWithViewPager(vp_home_match_list)
        // Tab indexes match the order of gameTabs, since the adapter was built from the same list,
        // so icon and title line up with the page.
        gameTabs.forEachIndexed { i, tab ->
            tab_lt_home_games.getTabAt(i)?.setCustomView(R.layout.row_tab_lt)
            tab_lt_home_games.getTabAt(i)?.customView?.apply {
                findViewById<ImageView>(R.id.tab_icon)?.setImageResource(tab.iconRes)
                findViewById<TextView>(R.id.tab_text)?.setText(tab.titleRes)
            }
        }

        // Gets the same fragment instances that the adapter shows.
        vp_home_match_list.addOnPageChangeListener(HomeTabPageListener(this, fragments))
        WicketLogger.logExit()
    }

    override fun showAlert(errorMessage: String, requestCode: Int, errorType: Int) {
        when (requestCode) {
            // banner list request
            58 -> try {
                shimmer_banner?.hideShimmer()
                shimmer_banner_cl?.setVisible(false)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            else -> showErrorMessage(errorMessage)
        }
        // Runs for every request code, so progress never stays on after an error.
        hideProgressView()
    }

    override fun onBannerList(resBannerList: ResBannerList) {
        // A null or empty list leaves the old banners and the shimmer untouched.
        resBannerList.banners?.run {
            if (isNotEmpty()) {
                banners.clear()
                // Nulls inside the list are dropped; if all were null, the pager is not moved and
                // the timer is not started.
                banners.addAll(resBannerList.banners!!.filterNotNull())
                bannerAdapter?.notifyDataSetChanged()
                if (banners.isNotEmpty()) {
                    // The pager opens on index 1, not 0, once banners exist.
                    vp_home_banner.currentItem = 1
                    bannerTimer.start()
                }
                shimmer_banner.hideShimmer()
                shimmer_banner_cl.visibility = View.GONE
            }
        }
    }

    // Counts down 10 000 ms; onTick does nothing, so the only effect is one page step every 10
    // seconds.
    val bannerTimer = object : CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            try {
                // Failures while moving the pager are swallowed so that start() below still runs
                // and the rotation continues.
                vp_home_banner.currentItem += 1
            } catch (ex: Exception) {
            }
            // Restarting from onFinish makes the timer loop endlessly until cancel() is called.
            start()
        }
    }

    override fun onBannerClicked(banner: BannerModel) {
        // A LINK banner with a null link does nothing on click.
        if (banner.bannerType == BannerType.LINK) {
            val link = banner.link
            if (link != null)
                AppHelpers.openBrowser(link, requireContext())
        } else {
            val bundle = Bundle()
            // Non-link banners are passed whole under key "46" to BannerDetailAct.
            bundle.putSerializable("46", banner)
            startActivityWithAnim(BannerDetailAct::class.java, bundle)
        }
    }

    /** A view of this screen by id, for the page listeners and the banner observer. */
    fun getCachedView(id: Int): View? = view?.findViewById(id)

    override fun onDestroyView() {
        try {
            // Cancelled before super so the looping timer stops touching vp_home_banner once the
            // view is gone.
            bannerTimer.cancel()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroyView()
    }

    ////////////////////////// MatchCallBacks //////////////////////////
    override fun showUpcomingMatches(resMatchList: ResMatchList) {

    }

    override fun showRecentMatches(resMatchList: ResMatchList) {

    }

    override fun showMatchResponseError(response: JsonElement) {

    }

    override fun onMatchLoaded(matchModel: MatchModel) {

    }

    override fun onMatchDetailFetched(resMatchDetail: ResMatchDetail) {

    }

    override fun onMatchDetailUpdated(resMatchDetail: ResMatchDetail) {

    }

    override fun onMatchError(response: JsonElement) {

    }

    override fun showLeaderboardResponseError(response: JsonElement) {

    }

    override fun showNotifications(response: ResNotificationList) {

    }

    override fun showNotificationCount(response: JsonElement) {

    }


    override fun onJoinedLeagues(joinedLeagueList: List<JoinedLeague>) {

    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {

    }

    override fun onLeagueCategoriesLoaded(resLeagueCategoriesInfo: ResLeagueCategoriesInfo) {

    }

    override fun onLeagueError(response: JsonElement) {

    }

    override fun onScoreError(response: JsonElement) {

    }

    override fun onJoinError(response: JsonElement) {
    }

    override fun onVerifyError(response: JsonElement) {
    }

    override fun onPlayerInfoLoaded(playerInfoResponse: ResPlayerInfo) {
    }

    override fun onSeasonDataLoaded(playerSeasonList: ArrayList<PlayerSeasonData>) {

    }

    override fun onPlayerStatsLoaded(playerStatsResponse: ResPlayerStats) {
    }

    override fun onStatsError(response: JsonElement) {
    }

    override fun onTeamCreated(resCreateTeam: ResCreateTeam) {
    }

    override fun onMyTeamLoaded(team: ResMyTeam?) {
    }

    override fun onTeamError(pointSystem: JsonElement) {
    }

    override fun onPlayerScoresLoaded(resMatchPlayerScores: ResMatchPlayerScores) {
    }

    override fun onPlayerScoreLoaded(resScore: ResPlayerScore) {
    }

    override fun onActionSucceeded(editTeamResponse: BaseResponse) {
    }

    override fun onActionFailed(switchTeamResponse: BaseResponse) {
    }
}
