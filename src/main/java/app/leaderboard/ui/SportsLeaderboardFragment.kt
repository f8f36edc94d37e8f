/*
 * Builds the sports leaderboard tabs: one tab and one ViewPager page for each game from
 * GameTabRegistry, each page built from the game's fragment class and given its category. Setup
 * waits until HomeAct's dynamic link data emits a non-null value. setupTabs then configures the
 * pager, its adapter, the tab custom views and TabPageChangeListener, in that order. Pages are
 * created with loading deferred; only the first loads on creation, and the listener enables the
 * others when they are selected.
 */
package app.leaderboard.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.TitledFragmentAdapter
import app.game.GameTabRegistry
import app.game.ViewIds
import app.wickets.ui.WicketLogger
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.dashboard.HomeAct
import com.google.android.material.tabs.TabLayout

class SportsLeaderboardFragment : BaseFragment() {
    val screenTag: String = javaClass.simpleName
    override fun getScreenName(): String = screenTag

    override fun getLayoutResId(): Int = R.layout.frag_tab_leaderboard

    override fun loadData() {
        // Observed with this fragment as lifecycle owner, so setupTabs runs on every non-null
        // emission while it is active.
        HomeAct.dynamicLinkData.observe(this) { firebasePushNotificationModel ->

            if (firebasePushNotificationModel != null) {
                setupTabs(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun setupTabs(fragment: SportsLeaderboardFragment) {
            WicketLogger.logEntry()
            val games = GameTabRegistry.loadTabs(LeaderboardListFragment::class.java)
            // More than five tabs scroll, otherwise they share the width equally
            fragment.requireView().findViewById<TabLayout>(ViewIds.tab_sports_leaderboard).tabMode =
                if (games.size > 5) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
            // Titles follow the games order, so titles[i] labels fragments[i].
            val titles = ArrayList(games.map { fragment.getString(it.titleRes) })
            // Keeps every page alive. For example, 4 games give a limit of 4, so switching tabs
            // does not recreate page fragments.
            fragment.requireView().findViewById<ViewPager>(ViewIds.vp_sports_leaderboard).offscreenPageLimit = games.size
            val fragments = ArrayList(games.map { game ->
                (game.fragment!!.newInstance() as Fragment).also { f ->
                    if (f is BaseFragment) f.loadOnCreate = false
                    f.arguments = Bundle().apply {
                        putInt("22", 1)
                        putString("15", game.gameCategory)
                    }
                }
            })

            (fragments.firstOrNull() as? BaseFragment)?.loadOnCreate = true

            fragment.requireView().findViewById<ViewPager>(ViewIds.vp_sports_leaderboard).adapter = TitledFragmentAdapter(
                fragment.childFragmentManager,
                fragments,
                titles
            )
            // setupWithViewPager rebuilds the tabs from the adapter titles, so custom views must
            // be applied after it.
            fragment.requireView().findViewById<TabLayout>(ViewIds.tab_sports_leaderboard)
                .setupWithViewPager(fragment.requireView().findViewById(ViewIds.vp_sports_leaderboard))
            // Gives each tab the row_tab_lt layout, filled with the game's icon and title.
            games.forEachIndexed { index, next ->
                fragment.requireView().findViewById<TabLayout>(ViewIds.tab_sports_leaderboard).getTabAt(index)
                    ?.setCustomView(R.layout.row_tab_lt)
                fragment.requireView().findViewById<TabLayout>(ViewIds.tab_sports_leaderboard).getTabAt(index)?.customView
                    ?.findViewById<ImageView>(R.id.tab_icon)?.setImageResource(
                        next.iconRes
                    )
                fragment.requireView().findViewById<TabLayout>(ViewIds.tab_sports_leaderboard).getTabAt(index)?.customView
                    ?.findViewById<TextView>(R.id.tab_text)?.setText(
                        next.titleRes
                    )
            }

            // Added after the adapter is set, because the listener reads the adapter's fragment
            // list.
            fragment.requireView().findViewById<ViewPager>(ViewIds.vp_sports_leaderboard)
                .addOnPageChangeListener(TabPageChangeListener(fragment, fragments))
            WicketLogger.logExit()
        }
    }
}
