/*
 * Routes one click by login state: to the login screen, or to the first page of the parent
 * MatchDetailFrag's pager.
 */
package app.contest.create

import android.view.View
import app.game.ViewIds
import com.mellaria.helper.custom.CustomViewPager
import com.mellaria.main.dashboard.InnerLoginAct

/**
 * My Contests' prompt button: logged out it opens the login; logged in (the empty list of an open
 * match) it goes to the contests tab, MatchDetailFrag's first page.
 */
class LoginOrTabClickListener(private val fragment: MyContestsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A logged-in click does nothing when the parent is not a MatchDetailFrag or its view is
        // gone.
        if (!fragment.dataService.isLoggedIn()) fragment.startActivityWithAnim(InnerLoginAct::class.java)
        else (fragment.parentFragment as? MatchDetailFrag)?.view?.findViewById<CustomViewPager>(ViewIds.vp_match_category)?.currentItem = 0
    }
}
