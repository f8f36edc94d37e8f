/*
 * Hosts the dashboard's bottom-tab screen: a pager of tab fragments, a notification badge, a
 * language button and a floating live-match button. loadData wires the header clicks and starts
 * the request under code 84. Each time HomeAct.dynamicLinkData emits a non-null value, loadData
 * also rebuilds the pager adapter and the tab row from tabItems. Results come back through the
 * HomeView callbacks and through onActivityResult under codes 40 and 116. updateLiveMatchButton
 * shows the live-match flag, and TabSelectListener also calls it on every tab change.
 */
package app.dashboard.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.base.BaseAct
import app.base.BaseFragment
import app.base.FragmentListAdapter
import app.contest.detail.HomeFragment
import app.account.kyc.ProfileFragment
import app.game.BuildConfig
import app.game.ViewIds
import app.home.presenter.HomePresenter
import app.home.view.HomeView
import app.leaderboard.ui.SportsLeaderboardFragment
import app.login.FlagHolder
import app.more.ui.MoreFragment
import app.mymatches.ui.MyMatchesFragment2
import app.network.api.ApiCallback
import app.util.AppHelpers
import app.wickets.ui.WicketLogger
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.home.response.ResMatchList
import com.mellaria.api.model.home.response.ResNotificationList
import com.mellaria.helper.custom.CustomViewPager
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.dashboard.LiveMatchesAct
import com.mellaria.main.dashboard.NotificationAct
import com.mellaria.main.dashboard.profile.fragment.ChangeLanguageAct
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class HomeContainerFrag : BaseFragment(), HomeView {

    private val className: String = javaClass.simpleName

    private val presenter by lazy {
        HomePresenter(this)
    }

    /**
     * Set from the outcome of request 84: it is true only when a successful response carries
     * data.status 1, and false when that request fails.
     */
    private var isLiveMatchOn = false

    /**
     * List order is both tab order and pager order. Home is always position 0, and when the
     * leaderboard flag is off the More tab moves from index 4 to index 3. Every tab except Home
     * starts with loadOnCreate false; TabSelectListener sets it to true when that tab is selected.
     */
    val tabItems: ArrayList<Triple<BaseFragment, Int, Int>> by lazy {
        arrayListOf<Triple<BaseFragment, Int, Int>>().apply {
            add(Triple(HomeFragment(), R.drawable.ic_tab_home, R.string.tab_title_home))
            add(Triple(MyMatchesFragment2().also { it.loadOnCreate = false }, R.drawable.ic_tab_trophy, R.string.tab_title_my_matches))
            add(Triple(ProfileFragment(), R.drawable.ic_tab_profile, R.string.tab_title_profile))
            if (BuildConfig.HAS_FEATURE_LEADERBOARD_TAB)
                add(Triple(SportsLeaderboardFragment().also { it.loadOnCreate = false }, R.drawable.ic_tab_leaderboard, R.string.tab_title_leaderboard))
            add(Triple(MoreFragment().also { it.loadOnCreate = false }, R.drawable.ic_tab_more, R.string.tab_title_more))
        }
    }

    private val notificationModel: FlagHolder by inject()

    /**
     * Only a logged-in user on a build where IS_PLAYSTORE_BUILD is false gets a count request, and
     * its reply reaches showNotificationCount. Every other case hides the notification frame.
     */
    private fun checkNotificationAccess() {
        if (dataService.isLoggedIn()) {
            if (!BuildConfig.IS_PLAYSTORE_BUILD) {
                presenter.loadNotificationCount(HomeContainerFrag::class.java)
                return
            }
        }
        requireView().findViewById<View>(ViewIds.home_header_main).findViewById<FrameLayout>(
            ViewIds.fl_notification).visibility = View.GONE
    }

    override fun getScreenName(): String {
        return className
    }

    override fun getLayoutResId(): Int {
        return R.layout.frg_home_container
    }

    override fun loadData() {
        showProgressView()
        notificationModel.isLoading.observe(this@HomeContainerFrag) {
            checkNotificationAccess()
        }
        // The notification screen is opened under request code 40, so returning from it refreshes
        // the badge in onActivityResult.
        requireView().findViewById<View>(ViewIds.home_header_main).findViewById<FrameLayout>(
            ViewIds.fl_notification).setOnClickListener { startActivityForResultWithAnim(NotificationAct::class.java, 40) }
        requireView().findViewById<FloatingActionButton>(ViewIds.fab_watch_live_match).setOnClickListener { startActivityWithAnim(LiveMatchesAct::class.java) }

        // Tabs are built only when the link data is non-null and the pager exists in the view.
        // Each such emission replaces the adapter and, after removeAllTabs, adds one tab per
        // tabItems entry.
        HomeAct.dynamicLinkData.observe(this@HomeContainerFrag) {
            if (it != null && view?.findViewById<CustomViewPager>(ViewIds.vp_main) != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    hideProgressView()
                    setupViewPager()
                    val tabLayoutHome = requireView().findViewById<TabLayout>(ViewIds.tab_layout_home)
                    tabLayoutHome.removeAllTabs()
                    for (position in tabItems.indices) {
                        val tab = tabLayoutHome.newTab()
                        tab.setCustomView(R.layout.row_tab_lt)
                        tab.customView?.findViewById<AppCompatImageView>(ViewIds.tab_icon)?.setImageResource(tabItems[position].second)
                        tab.customView?.findViewById<TextView>(ViewIds.tab_text)?.setText(tabItems[position].third)
                        tabLayoutHome.addTab(tab)
                    }
                    tabLayoutHome.addOnTabSelectedListener(TabSelectListener(this@HomeContainerFrag))
                    // Posting defers the selection until the tab layout has handled the new tabs.
                    // It then selects the tab that matches the pager's current page.
                    tabLayoutHome.post {
                        tabLayoutHome.getTabAt(requireView().findViewById<CustomViewPager>(ViewIds.vp_main).currentItem)?.select()
                    }
                }
            }
        }

        // Request code 84 pairs this call with the 84 branch of showAlert, which turns the live
        // button off on failure. The call is registered with the request manager under the screen
        // name.
        presenter.requestManager.apply {
            val serviceCall = getApi().getHomeModule().getAppText("stream-button")
            serviceCall.enqueue(ApiCallback(presenter, 84))
            addCall(className, serviceCall)
        }

        // The language button is shown only when localization is built in, and its result returns
        // under request code 116.
        if (BuildConfig.HAS_FEATURE_LOCALIZATION) {
            requireView().findViewById<View>(ViewIds.home_header_main)
                .findViewById<AppCompatImageView>(ViewIds.iv_language).visibility =
                View.VISIBLE
            requireView().findViewById<View>(ViewIds.home_header_main)
                .findViewById<AppCompatImageView>(ViewIds.iv_language).setOnClickListener {
                    startActivityForResultWithAnim(
                        ChangeLanguageAct::class.java,
                        116
                    )
                }
        }
    }

    override fun showRecentMatches(resMatchList: ResMatchList) {

    }

    override fun showUpcomingMatches(resMatchList: ResMatchList) {

    }

    override fun showMatchResponseError(response: JsonElement) {
        // The live match flag is only updated when the response reports success
        if (AppHelpers.getString(response, "type").equals("success", true)) {
            // Missing data or a missing status reads as 0, so only status 1 turns the flag on. The
            // button is refreshed whether or not the flag changed.
            isLiveMatchOn = (AppHelpers.getJsonObject(response, "data")?.let { AppHelpers.getInt(it, "status") } ?: 0) == 1
        }
        updateLiveMatchButton()
    }

    override fun showLeaderboardResponseError(response: JsonElement) {

    }

    override fun showNotifications(response: ResNotificationList) {

    }

    /**
     * A success response shows the notification frame and sets the badge to data.unread_count. The
     * badge itself is hidden when the count is 0 or missing. Any other response hides the whole
     * frame.
     */
    override fun showNotificationCount(response: JsonElement) {
        if (AppHelpers.getString(response, "type").equals("success", true)) {
            requireView().findViewById<View>(ViewIds.home_header_main).findViewById<FrameLayout>(ViewIds.fl_notification).visibility = View.VISIBLE
            val num = AppHelpers.getJsonObject(response, "data")?.let { AppHelpers.getInt(it, "unread_count") } ?: 0

            requireView().findViewById<View>(ViewIds.home_header_main).findViewById<TextView>(ViewIds.notification_badge).run {
                text = num.toString()
                visibility = if (num > 0) View.VISIBLE else View.GONE
            }
        }else{
            requireView().findViewById<View>(ViewIds.home_header_main).findViewById<FrameLayout>(ViewIds.fl_notification).visibility = View.GONE
        }
    }

    override fun onBannerList(resBannerList: ResBannerList) {

    }

    override fun showAlert(errorMessage: String, requestCode: Int, arg: Int) {
        when (requestCode) {
            84 -> {
                isLiveMatchOn = false
                updateLiveMatchButton()
            }

            85 -> {
                dismissProgressDialog()
                showErrorMessage(errorMessage)
            }
        }
    }

    private fun setupViewPager() {
        WicketLogger.logEntry()
        // Setting the offscreen limit to the tab count keeps every tab fragment alive once
        // created, instead of letting the pager destroy distant ones.
        view?.findViewById<CustomViewPager>(ViewIds.vp_main)?.offscreenPageLimit = tabItems.size
        view?.findViewById<CustomViewPager>(ViewIds.vp_main)?.adapter = FragmentListAdapter(childFragmentManager, ArrayList<BaseFragment>(tabItems.size).apply {
            tabItems.forEach { item -> add(item.first) }
        })
        WicketLogger.logExit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            // The count is reloaded under the same login and build conditions as
            // checkNotificationAccess.
            40 -> {
                if (dataService.isLoggedIn() && !BuildConfig.IS_PLAYSTORE_BUILD)
                    presenter.loadNotificationCount(HomeContainerFrag::class.java)
            }
            116 -> {
                // The chosen language arrives in the "74" extra only on RESULT_OK, and the host
                // must be a BaseAct for the change to apply.
                if (resultCode == Activity.RESULT_OK)
                    (activity as? BaseAct)?.changeLanguage(Locale(data?.getStringExtra("74") ?: ""))
            }
        }
    }

    /**
     * Shows the live-match button only while the fragment is resumed, the flag is on and the pager
     * is on the Home page. When the fragment is not resumed, nothing changes. Any exception from
     * the view lookups is printed and swallowed.
     */
    fun updateLiveMatchButton() {
        try {
            if (isResumed) {
                if (isLiveMatchOn && view?.findViewById<CustomViewPager>(ViewIds.vp_main)?.currentItem == 0)
                    view?.findViewById<FloatingActionButton>(ViewIds.fab_watch_live_match)?.show()
                else view?.findViewById<FloatingActionButton>(ViewIds.fab_watch_live_match)?.hide()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
