/*
 * Builds the cricket point-system screen as a ViewPager of PointSystemFragment2 tabs, one per
 * match format. A fifth tab is added only when BuildConfig.HAS_FEATURE_100BALLS_POINT_SYSTEM is
 * set. Every tab after the first starts with loadOnCreate false, and TabSelectionListener sets it
 * to true when that tab is chosen. Tab titles come from the tab_point_system string array.
 */
package app.contest.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.game.BuildConfig
import app.game.ViewIds
import app.base.BaseFragment
import app.base.TitledFragmentAdapter
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout

class PointSystemFragment : BaseFragment() {
    private val screenName: String = javaClass.simpleName

    override fun getScreenName(): String = screenName

    override fun getLayoutResId(): Int = R.layout.frg_point_system_cricket

    override fun loadData() {
        val listFragment = ArrayList<Fragment>()

        // Unlike the later tabs, this one leaves loadOnCreate at the BaseFragment default.
        val fragOneDay = PointSystemFragment2()
        val bundle1 = Bundle()
        // Each tab gets the same two keys. Only the value under "30" differs between tabs, and
        // "15" is always "Cricket".
        bundle1.putString("30", "one-day")
        bundle1.putString("15", "Cricket")
        fragOneDay.arguments = bundle1
        listFragment.add(fragOneDay)

        val fragT10 = PointSystemFragment2()
        fragT10.loadOnCreate = false
        val bundle2 = Bundle()
        bundle2.putString("30", "t10")
        bundle2.putString("15", "Cricket")
        fragT10.arguments = bundle2
        listFragment.add(fragT10)

        val fragT20 = PointSystemFragment2()
        fragT20.loadOnCreate = false
        val bundle3 = Bundle()
        bundle3.putString("30", "t20")
        bundle3.putString("15", "Cricket")
        fragT20.arguments = bundle3
        listFragment.add(fragT20)

        val fragT = PointSystemFragment2()
        fragT.loadOnCreate = false
        val bundle4 = Bundle()
        bundle4.putString("30", "test")
        bundle4.putString("15", "Cricket")
        fragT.arguments = bundle4
        listFragment.add(fragT)

        // With the flag off the list has four fragments; with it on, five.
        if (BuildConfig.HAS_FEATURE_100BALLS_POINT_SYSTEM) {
            val frag100 = PointSystemFragment2()
            frag100.loadOnCreate = false
            val bundle5 = Bundle()
            bundle5.putString("30", "hundred")
            bundle5.putString("15", "Cricket")
            frag100.arguments = bundle5
            listFragment.add(frag100)
        }

        // With four tabs the strip is fixed, so tabs share its width. With five, the layout's own
        // tab mode is kept.
        if (listFragment.size < 5) {
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).tabMode = TabLayout.MODE_FIXED
        }

        val tabTitles = resources.getStringArray(R.array.tab_point_system)

        requireView().findViewById<ViewPager>(ViewIds.viewpager).adapter = TitledFragmentAdapter(childFragmentManager, listFragment, tabTitles.toList() as ArrayList<String>)
        // The limit is tabTitles.size pages on each side. Every tab stays attached once created as
        // long as that count is at least the tab count minus one.
        requireView().findViewById<ViewPager>(ViewIds.viewpager).offscreenPageLimit = tabTitles.size
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(requireView().findViewById(ViewIds.viewpager))
        // setupWithViewPager links tabs and pager. This extra listener only switches on loading
        // for the chosen tab.
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).addOnTabSelectedListener(TabSelectionListener(listFragment))
    }
}
