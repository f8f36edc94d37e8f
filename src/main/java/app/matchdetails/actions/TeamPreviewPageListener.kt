/*
 * Watches the team preview pager and has the activity refresh its page info whenever a page
 * becomes selected. Scroll events are ignored.
 */
package app.matchdetails.actions

import androidx.viewpager.widget.ViewPager
import com.mellaria.main.dashboard.matchdetails.activity.TeamPreviewAct

class TeamPreviewPageListener(private val activity: TeamPreviewAct) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        activity.updatePageInfo()
    }

}
