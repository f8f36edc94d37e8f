/*
 * Hosts three MatchListFragment tabs (upcoming, live, completed) in a ViewPager tied to a
 * TabLayout. Each child gets the parent's GAME_CATEGORY and its own MATCH_TYPE. Live and completed
 * start with loadOnCreate false until MyMatchesTabListener sets it on selection.
 */
package app.mymatches.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.TitledFragmentAdapter
import app.game.ViewIds
import app.wickets.ui.WicketLogger
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout

class MyMatchesFragment : BaseFragment() {
    override fun getScreenName() = tag
    private val tag: String = MyMatchesFragment::class.java.simpleName
    /**
     * MyMatchesTabListener indexes this list by tab position, so its order must match the label
     * order.
     */
    lateinit var fragList: ArrayList<Fragment>

    override fun loadData() {
        WicketLogger.logEntry()
        fragList = ArrayList()
        fragList.add(MatchListFragment().apply { arguments = createArguments(MatchListFragment.RANK_UPCOMING) })
        fragList.apply {
            add(MatchListFragment().apply {
                loadOnCreate = false
                arguments = createArguments(MatchListFragment.RANK_LIVE)
            })
        }
        fragList.apply {
            add(MatchListFragment().apply {
                loadOnCreate = false
                arguments = createArguments(MatchListFragment.RANK_COMPLETED)
            })
        }
        val statusLables = resources.getStringArray(
            R.array.my_matches_cricket_status
        )
        // A limit equal to the list size keeps every page alive, so no tab's fragment is torn down
        // when switching.
        requireView().findViewById<ViewPager>(
            ViewIds.vp_cricket_my_matches_status
        ).offscreenPageLimit = fragList.size
        requireView().findViewById<ViewPager>(ViewIds.vp_cricket_my_matches_status).adapter =
            TitledFragmentAdapter(
                childFragmentManager, fragList, statusLables.toMutableList() as ArrayList<String>
            )
        requireView().findViewById<TabLayout>(
            ViewIds.tab_cricket_my_matches_status
        ).setupWithViewPager(requireView().findViewById(ViewIds.vp_cricket_my_matches_status))
        requireView().findViewById<TabLayout>(ViewIds.tab_cricket_my_matches_status)
            .addOnTabSelectedListener(MyMatchesTabListener(this))
        WicketLogger.logExit()
    }

    private fun createArguments(rank: Int): Bundle {
        val args = Bundle()
        // A missing parent category puts null under the key. MatchListFragment's getString with a
        // default then falls back to the empty string.
        args.putString(
            MatchListFragment.GAME_CATEGORY, arguments?.getString(
                MatchListFragment.GAME_CATEGORY
            )
        )
        args.putInt(MatchListFragment.MATCH_TYPE, rank)
        return args
    }

    override fun getLayoutResId(): Int = R.layout.frag_my_match
}
