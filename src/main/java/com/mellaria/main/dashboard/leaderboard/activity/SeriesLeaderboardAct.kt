/*
 * Shows a pager with one series leaderboard fragment per category from the intent. The title, the
 * starting category position and the category list come from intent extras. Side padding and a
 * page margin let the neighbouring pages show at the edges. After setup, a runnable built with
 * this activity is posted to the pager.
 */
package com.mellaria.main.dashboard.leaderboard.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.game.ViewIds
import app.base.BaseAct
import app.wickets.ui.WicketLogger
import app.base.FragmentListAdapter
import app.leaderboard.listeners.SeriesLeaderboardSetupRunnable
import app.leaderboard.ui.SeriesLeaderboardFragment
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.leaderboard.response.LeaderboardCategory

class SeriesLeaderboardAct : BaseAct() {

    private val simpleClassName: String = SeriesLeaderboardAct::class.java.simpleName

    private val leaderboardCategories = ArrayList<LeaderboardCategory>()

    /**
     * Public, defaulting to 0 when the extra is absent; the runnable posted at the end is given
     * this activity.
     */
    var categoryPosition: Int = 0

    private var viewCache: HashMap<Int, View?>? = null

    override fun getScreenName(): String {
        return simpleClassName
    }

    override fun getLayoutId(): Int {
        return R.layout.act_series_leaderboard
    }

    override fun initViews() {
        // A missing title extra gives null, which leaves the title empty.
        findCachedView<AppCompatTextView>(ViewIds.txt_title).text = intent.getStringExtra("27")

        categoryPosition = intent.getIntExtra("66", 0)

        intent.getSerializableExtra("67")?.let {
            // The list is cleared before the unchecked cast, so if the extra is not an ArrayList
            // the error is printed and the pager gets no pages. Element types are not checked
            // here.
            runCatching {
                leaderboardCategories.clear()
                @Suppress("UNCHECKED_CAST")
                leaderboardCategories.addAll(it as ArrayList<LeaderboardCategory>)
            }.exceptionOrNull()?.let { e ->
                e.printStackTrace()
            }
        }

        findCachedView<AppCompatImageView>(ViewIds.iv_back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        WicketLogger.logEntry()
        fragmentArrayList = ArrayList()
        // Each fragment gets its own category in its arguments bundle, and its loadOnCreate flag
        // is cleared. For example, three categories give three pages in list order.
        for (leaderboardCategory in leaderboardCategories) {
            val args = Bundle()
            args.putSerializable("71", leaderboardCategory)
            val leaderboardFragment = SeriesLeaderboardFragment()
            leaderboardFragment.arguments = args
            leaderboardFragment.loadOnCreate = false
            fragmentArrayList.add(leaderboardFragment)
        }

        findCachedView<ViewPager>(ViewIds.vp_leaderboard).adapter = FragmentListAdapter(
            supportFragmentManager, fragmentArrayList
        )
        // With clipToPadding off, the 20dp side padding leaves part of each neighbouring page
        // visible, and pageMargin puts 15dp between pages.
        findCachedView<ViewPager>(ViewIds.vp_leaderboard).clipToPadding = false
        findCachedView<ViewPager>(ViewIds.vp_leaderboard).setPadding(
            resources.getDimensionPixelOffset(R.dimen._20dp),
            0,
            resources.getDimensionPixelOffset(R.dimen._20dp),
            0
        )
        findCachedView<ViewPager>(ViewIds.vp_leaderboard).pageMargin = resources.getDimensionPixelOffset(R.dimen._15dp)
        // Keeps every page alive; for example, 4 categories give a limit of 4. With no categories
        // the limit is 0, which ViewPager raises to its default of 1.
        findCachedView<ViewPager>(ViewIds.vp_leaderboard).offscreenPageLimit = leaderboardCategories.size
        // post runs the runnable only after initViews returns, so the adapter and padding set
        // above are already in place.
        findCachedView<ViewPager>(ViewIds.vp_leaderboard).post(SeriesLeaderboardSetupRunnable(this))

        WicketLogger.logExit()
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
