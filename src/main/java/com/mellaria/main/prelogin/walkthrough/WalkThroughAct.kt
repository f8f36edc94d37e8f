/*
 * Builds three walkthrough models from string and drawable resources, wraps each in a
 * WalkThroughFragment and serves them through a ViewPager adapter. Page changes go to
 * WalkThroughPageListener, and the Next and Skip texts go to WalkThroughNextClickListener with
 * indexes 0 and 1. All views are found through findCachedView, which keeps each looked-up view in
 * a map by id.
 */
package com.mellaria.main.prelogin.walkthrough

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseAct
import app.base.FragmentListAdapter
import app.game.ViewIds
import app.walkthrough.WalkThroughFragment
import app.walkthrough.WalkThroughPageListener
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.sign_up.WalkThroughModel
import unnamed.WalkThroughNextClickListener

/**
 * The first-launch walkthrough: one WalkThroughFragment page per model, Next advances (Done on the
 * last page closes), Skip closes.
 */
class WalkThroughAct : BaseAct() {

    /**
     * Created on the first lookup; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Pages served by the ViewPager
    lateinit var fragmentArrayList: ArrayList<Fragment>

    override fun getScreenName(): String = WalkThroughAct::class.java.simpleName

    override fun getLayoutId(): Int = R.layout.act_walk_through

    override fun initViews() {
        val pages = listOf(
            WalkThroughModel(getString(R.string.walkthrough_title_1), getString(R.string.walkthrough_description_1), R.drawable.img_walkthrough_1),
            WalkThroughModel(getString(R.string.walkthrough_title_2), getString(R.string.walkthrough_description_2), R.drawable.img_walkthrough_2),
            WalkThroughModel(getString(R.string.walkthrough_title_3), getString(R.string.walkthrough_description_3), R.drawable.img_walkthrough_3)
        )
        // A fresh list is made each time initViews runs, so the adapter never holds pages from an
        // earlier call.
        fragmentArrayList = ArrayList()
        for (page in pages) {
            // Each page reads its model from the argument key "31".
            fragmentArrayList.add(WalkThroughFragment().apply { arguments = bundleOf("31" to page) })
        }
        findCachedView<ViewPager>(ViewIds.vp_walk_through).adapter = FragmentListAdapter(supportFragmentManager, fragmentArrayList)
        findCachedView<ViewPager>(ViewIds.vp_walk_through).addOnPageChangeListener(WalkThroughPageListener(this))
        findCachedView<TextView>(ViewIds.tv_next).setOnClickListener(WalkThroughNextClickListener(0, this))
        findCachedView<TextView>(ViewIds.tv_skip).setOnClickListener(WalkThroughNextClickListener(1, this))
    }

    // Looks views up once and caches them by id
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // An id whose lookup returned null is stored as null, so it is looked up again on every
        // call; only views that were found are reused.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
