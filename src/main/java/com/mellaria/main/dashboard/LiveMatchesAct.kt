/*
 * Shows two MatchListFragment pages in a view pager, each created with a different value under
 * argument key 22. It also wires a tab listener, the screen title and a back button.
 */
package com.mellaria.main.dashboard

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.base.BaseAct
import app.base.FragmentListAdapter
import app.dashboard.home.LiveTabListener
import app.dashboard.home.MatchListFragment
import app.game.ViewIds
import app.wickets.ui.WicketLogger
import com.abilitygames.elevenwicktes.R
import com.mellaria.helper.custom.CustomViewPager
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList

class LiveMatchesAct : BaseAct() {
    override fun getScreenName(): String = LiveMatchesAct::class.java.simpleName

    override fun getLayoutId(): Int = R.layout.act_live_matches

    /**
     * Set in initViews; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentArrayList: ArrayList<Fragment>

    override fun initViews() {
        // WicketLogger.logEntry() is paired with logExit() below, around the adapter setup.
        WicketLogger.logEntry()

        fragmentArrayList = arrayListOf()

        // Pages follow list order: the fragment with 2 under key 22 is the first page and the one
        // with 3 is the second. HomeAct's join bundle uses the same key with the value 1.
        fragmentArrayList.add(MatchListFragment().also {
            it.arguments = bundleOf("22" to 2)
        })
        fragmentArrayList.add(MatchListFragment().also {
            it.arguments = bundleOf("22" to 3)
        })

        findViewById<CustomViewPager>(ViewIds.vp_main).adapter =
            FragmentListAdapter(supportFragmentManager, fragmentArrayList)

        WicketLogger.logExit()

        findViewById<TabLayout>(ViewIds.tab_layout_home).addOnTabSelectedListener(
            LiveTabListener(this)
        )

        with(findViewById<AppCompatTextView>(ViewIds.txt_title)) {
            setText(R.string.title_live_matches)
        }
        // Going through onBackPressedDispatcher lets any registered back callbacks handle the
        // press before the default handling runs.
        findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

}
