/*
 * Keeps the pager controls of PlayerInfoPagerFragment in step with the current page. While pages
 * scroll, it enables previous and next only where a move is possible and dims the disabled one.
 * When a page is selected, it refreshes the title and the 1-based counter.
 */
package app.contest.create

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.game.ViewIds

class PlayerPageChangeListener(
    private val fragment: PlayerInfoPagerFragment
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        fragment.view!!.findViewById<TextView>(ViewIds.btn_prev)
            .isEnabled = fragment.view!!.findViewById<ViewPager>(ViewIds.vp_player_info).currentItem > 0
        fragment.view!!.findViewById<TextView>(ViewIds.btn_next)
            .isEnabled = fragment.view!!.findViewById<ViewPager>(ViewIds.vp_player_info).currentItem < fragment.players.size - 1
        // Alpha is read from the enabled flags set just above, so these lines must come after
        // them. For example, with 3 players on item 2, next is disabled and drawn at 0.5.
        fragment.view!!.findViewById<TextView>(ViewIds.btn_prev)
            .alpha = if (fragment.view!!.findViewById<TextView>(ViewIds.btn_prev).isEnabled) 1F else 0.5F
        fragment.view!!.findViewById<TextView>(ViewIds.btn_next)
            .alpha = if (fragment.view!!.findViewById<TextView>(ViewIds.btn_next).isEnabled) 1F else 0.5F
    }

    override fun onPageSelected(position: Int) {
        PlayerInfoPagerFragment.refreshTitle(fragment)
        fragment.view!!.findViewById<TextView>(ViewIds.tv_page).text = "${position + 1}/${fragment.players.size}"
    }
}
