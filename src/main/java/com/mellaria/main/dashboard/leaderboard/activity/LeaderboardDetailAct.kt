/*
 * Shows the detail of one leaderboard category with two tabbed pages, prize breakup and
 * conditions, in a view pager linked to a tab layout. The category comes from a serialized intent
 * extra and fills the header name and prize. A tab listener built with this activity reacts to tab
 * changes, and views are looked up through the same id cache as the other screens.
 */
package com.mellaria.main.dashboard.leaderboard.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.game.ViewIds
import app.base.BaseAct
import app.wickets.ui.WicketLogger
import app.base.FragmentListAdapter
import app.base.TitledFragmentAdapter
import app.leaderboard.listeners.LeaderboardDetailTabListener
import app.leaderboard.ui.ConditionsFragment
import app.leaderboard.ui.PrizeBreakupFragment
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.leaderboard.response.LeaderboardCategory
import com.mellaria.helper.custom.CustomViewPager
import com.google.android.material.tabs.TabLayout

class LeaderboardDetailAct : BaseAct() {

    private val simpleClassName: String = LeaderboardDetailAct::class.java.simpleName

    /**
     * Public and nullable: it stays null when the extra is missing, and the header texts then get
     * null, which a TextView shows as empty.
     */
    var leaderboardCategory: LeaderboardCategory? = null

    private var viewCache: HashMap<Int, View?>? = null

    override fun getScreenName(): String {
        return simpleClassName
    }

    override fun getLayoutId(): Int {
        return R.layout.act_leaderboard_detail
    }

    override fun initViews() {
        // Any serializable under this key is cast straight to LeaderboardCategory, so a different
        // type throws ClassCastException here.
        val serializable = intent.getSerializableExtra("67")
        serializable?.let {
            leaderboardCategory = (serializable as LeaderboardCategory)
        }

        WicketLogger.logEntry()
        // List order fixes page order: index 0 is prize breakup and index 1 is conditions, and the
        // titles passed below must match that order and count.
        fragmentArrayList = ArrayList()
        fragmentArrayList.add(PrizeBreakupFragment())
        val conditionsFragment = ConditionsFragment()
        // Only the conditions page has loadOnCreate cleared; the prize breakup page keeps its
        // default.
        conditionsFragment.loadOnCreate = false
        fragmentArrayList.add(conditionsFragment)
        findCachedView<CustomViewPager>(ViewIds.vp_leaderboard_detail).adapter =
            FragmentListAdapter(supportFragmentManager, fragmentArrayList)
        WicketLogger.logExit()
        // This titled adapter is the one left on the pager, and setupWithViewPager takes the tab
        // labels from its page titles.
        findCachedView<CustomViewPager>(ViewIds.vp_leaderboard_detail).adapter =
            TitledFragmentAdapter(
                supportFragmentManager,
                fragmentArrayList,
                arrayListOf(getString(R.string.prize_breakup), getString(R.string.conditions))
            )
        // Must run after the adapter is set, because the tabs are built from that adapter's pages.
        findCachedView<TabLayout>(ViewIds.tab_leaderboard_detail).setupWithViewPager(
            findCachedView<CustomViewPager>(ViewIds.vp_leaderboard_detail)
        )
        findCachedView<TabLayout>(ViewIds.tab_leaderboard_detail).addOnTabSelectedListener(
            LeaderboardDetailTabListener(
                this
            )
        )
        findCachedView<AppCompatTextView>(ViewIds.txt_title).setText(R.string.title_leaderboard_detail)
        findCachedView<AppCompatImageView>(ViewIds.iv_back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Safe calls leave the text null, which shows as empty, when the category or its detail is
        // missing.
        findCachedView<TextView>(ViewIds.tv_title).text = leaderboardCategory?.leaderboardDetail?.name
        findCachedView<TextView>(ViewIds.tv_prize).text = (leaderboardCategory?.first_prize)
        // The main image and its alpha copy both show the same tickets drawable.
        findCachedView<ImageView>(ViewIds.img_leaderboard).setImageResource(R.drawable.ic_tickets)
        findCachedView<ImageView>(ViewIds.img_leaderboard_alpha).setImageResource(R.drawable.ic_tickets)
    }

    // Fragments served by the ViewPager
    lateinit var fragmentArrayList: ArrayList<Fragment>

    // Looks views up once and caches them by id
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        // Caches each view by id on first lookup; null lookups are stored but tried again, and the
        // unchecked cast fails only where the caller uses the view.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

}
