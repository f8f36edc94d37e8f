/*
 * Shows the point system as one tab per game, and builds the tab pager only once
 * HomeAct.dynamicLinkData emits a non-null value. setupTabs creates a fragment for each tab and
 * gives it its category arguments. It lets only the first fragment load on creation, then binds
 * the pager, the adapter, the tab listener and the custom tab views.
 */
package com.mellaria.main.dashboard.more

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.game.GameTabRegistry
import app.base.BaseAct
import app.base.BaseFragment
import app.base.TitledFragmentAdapter
import app.contest.detail.PointSystemFragment
import app.contest.detail.PointSystemFragment2
import app.more.listeners.FragmentTabListener
import app.wickets.ui.WicketLogger
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.dashboard.HomeAct
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.act_point_system.*

class PointSystemAct : BaseAct() {
    private val TAG = PointSystemAct::class.java.simpleName
    override fun getLayoutId() = R.layout.act_point_system

    override fun getScreenName() = TAG

    override fun initViews() {
        txt_title.text = getString(R.string.point_system)
        iv_back.setOnClickListener { onBackPressed() }
        btn_play_now.setOnClickListener { finish() }
        // The observer is tied to this activity's lifecycle, and each non-null emission runs
        // setupTabs again.
        HomeAct.dynamicLinkData.observe(this, Observer {
            it?.let {
                setupTabs(this)
            }
        })
    }

    companion object {
        private fun setupTabs(act: PointSystemAct) {
            WicketLogger.logEntry()

            val tabs = GameTabRegistry.loadTabs(PointSystemFragment2::class.java)
            val tabLayout = act.tab_lt_games
            // More than five tabs scroll: six tabs give MODE_SCROLLABLE, while five give
            // MODE_FIXED.
            tabLayout.tabMode = if (tabs.size > 5) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED

            val fragments = ArrayList(tabs.map { tab ->
                val fragment = if (tab.gameCategory == "Cricket")
                    // The Cricket tab uses PointSystemFragment directly. Other tabs are created by
                    // reflection from tab.fragment, which must be non-null and must produce a
                    // Fragment.
                    PointSystemFragment() else tab.fragment!!.newInstance() as Fragment
                (fragment as? BaseFragment)?.loadOnCreate = false
                val  frgBundle = Bundle()
                frgBundle.putString("15", tab.gameCategory)
                // The same category is stored twice, as given under "15" and lowercased under
                // "30".
                frgBundle.putString("30", tab.gameCategory!!.toLowerCase())
                fragment.arguments = frgBundle
                fragment
            })

            // Load initial tab explicitly
            (fragments.firstOrNull() as? BaseFragment)?.loadOnCreate = true

            val titles = ArrayList(tabs.map { tab -> act.getString(tab.titleRes) })

            // A page limit equal to the tab count keeps every fragment alive while swiping.
            act.vp_match_list.offscreenPageLimit = fragments.size
            act.vp_match_list.adapter = TitledFragmentAdapter(act.supportFragmentManager, fragments, titles)
            tabLayout.setupWithViewPager(act.vp_match_list)
            tabLayout.addOnTabSelectedListener(FragmentTabListener(fragments));

            // Custom views are set after setupWithViewPager, which rebuilds the tabs from the
            // adapter and would otherwise replace them.
            tabs.forEachIndexed { index, tab ->
                tabLayout.getTabAt(index)?.setCustomView(R.layout.row_tab_lt)
                tabLayout.getTabAt(index)?.customView?.findViewById<ImageView>(R.id.tab_icon)
                    ?.setImageResource(tab.iconRes)
                tabLayout.getTabAt(index)?.customView?.findViewById<TextView>(R.id.tab_text)
                    ?.setText(tab.titleRes)
            }
            WicketLogger.logExit()
        }
    }
}
