/*
 * Shows the my-matches screen: a logged-in area with one pager page per game tab, or a login
 * prompt when no user is signed in. loadData wires two LiveData observers: changes to
 * prefs.isLoading toggle the two layouts, and each non-null dynamic-link value rebuilds the tabs.
 * setupTabs creates one fragment per registered tab, keeps every page alive, and marks only the
 * first to load at once. TabSelectedListener sets the flag for the others when their tab is
 * picked.
 */
package app.mymatches.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.base.TitledFragmentAdapter
import app.game.GameTabRegistry
import app.game.ViewIds
import app.wickets.ui.WicketLogger
import com.abilitygames.elevenwicktes.R
import com.mellaria.helper.custom.CustomViewPager
import com.mellaria.main.dashboard.HomeAct
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList

class MyMatchesFragment2 : BaseFragment() {


    override fun getScreenName() = TAG

    override fun getLayoutResId(): Int = R.layout.frag_my_matches

    private val TAG = MyMatchesFragment2::class.java.simpleName

    override fun loadData() {


        // Fires on every change of prefs.isLoading, so the login state is reread each time.
        prefs.isLoading.observe(this, Observer {
            updateLoginLayout()
        })

        // Null values are skipped; each non-null value rebuilds every tab page and adds one more
        // tab listener.
        HomeAct.dynamicLinkData.observe(this, Observer { dynamicLinkData ->
            if (dynamicLinkData != null) {
                setupTabs()
            }
        })
    }

    override fun onViewDestroyed() = Unit

    private fun updateLoginLayout() {
        if(dataService.isLoggedIn()) {
            requireView().findViewById<LinearLayout>(  ViewIds.layout_logged_in).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.layout_do_login).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(   ViewIds.layout_logged_in).visibility = View.GONE
            requireView().findViewById<View>(   ViewIds.layout_do_login).visibility = View.VISIBLE
            // The click listener is bound only in the logged-out branch, where the login button is
            // visible.
            requireView().findViewById<View>(   ViewIds.layout_do_login).findViewById<TextView>(  ViewIds.btn_login).setOnClickListener(LoginClickListener(this))
        }
    }

    private fun setupTabs(){
        WicketLogger.logEntry()
        // Tabs are looked up with MyMatchesFragment's class, not this class.
        val tabs= GameTabRegistry.loadTabs(MyMatchesFragment::class.java)
        val tabLayout = requireView().findViewById<TabLayout>(  ViewIds.tab_my_matches_games)
        tabLayout.run {
            // Above five tabs the strip scrolls: six tabs scroll, five or fewer share the width.
            tabMode = if(tabs.size > 5) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
        }

        val titles = ArrayList(tabs.map { getString(it.titleRes) })

        val viewPager = requireView().findViewById<CustomViewPager>(  ViewIds.vp_my_matches_games)
        // The limit equals the tab count, so every page stays created once built; with 4 tabs, 4
        // pages on each side are kept.
        viewPager.offscreenPageLimit = tabs.size
        // Each tab's fragment class is instantiated (the !! throws if a tab has none), told not to
        // load on creation, and given its game category under the argument key "15".
        val fragments = tabs
            .map { tab ->
                (tab.fragment!!.newInstance() as Fragment).also {
                    (it as? BaseFragment)?.loadOnCreate = false
                    val bundle = Bundle()
                    bundle.putString("15", tab.gameCategory)
                    it.arguments=bundle
                }
            }.let { ArrayList(it) }

        // only the first page loads right away, the others load when their tab is selected
        (fragments.firstOrNull() as? BaseFragment)?.loadOnCreate = true

        requireView().findViewById<CustomViewPager>(  ViewIds.vp_my_matches_games).adapter =
            TitledFragmentAdapter(childFragmentManager, fragments, titles)
        requireView().findViewById<TabLayout>(  ViewIds.tab_my_matches_games).setupWithViewPager(requireView().findViewById<CustomViewPager>(  ViewIds.vp_my_matches_games))

        // The tabs exist only after setupWithViewPager, so the custom icon and title views are set
        // here, by the same index as the fragments list.
        tabs.forEachIndexed { index, game ->
            (requireView().findViewById<TabLayout>(  ViewIds.tab_my_matches_games).getTabAt(index))?.setCustomView(R.layout.row_tab_lt)
            ((requireView().findViewById<TabLayout>(  ViewIds.tab_my_matches_games).getTabAt(index))?.customView?.findViewById<ImageView>(R.id.tab_icon))?.setImageResource(game.iconRes)
            ((requireView().findViewById<TabLayout>(  ViewIds.tab_my_matches_games).getTabAt(index))?.customView?.findViewById<TextView>(R.id.tab_text))?.setText(game.titleRes)
        }

        requireView().findViewById<TabLayout>(  ViewIds.tab_my_matches_games).run {
            val tabSelectedListener = TabSelectedListener(fragments)
            // A new listener is built on each call; addOnTabSelectedListener only skips one already
            // in the list if the listener's equality says so.
            addOnTabSelectedListener(tabSelectedListener)
        }

        WicketLogger.logExit()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
