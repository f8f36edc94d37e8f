/*
 * Switches the walkthrough screen's buttons as pages change. On the last page of the activity's
 * fragment list it hides skip and labels next as done; on any other page it restores the next
 * label and shows skip again, so swiping back from the end undoes the change. Scroll callbacks do
 * nothing.
 */
package app.walkthrough

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.prelogin.walkthrough.WalkThroughAct

class WalkThroughPageListener(private val act: WalkThroughAct) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

        if (position == act.fragmentArrayList.size - 1) {
            //event at final position
            act.findViewById<TextView>(ViewIds.tv_skip).visibility = View.INVISIBLE
            act.findViewById<TextView>(ViewIds.tv_next).setText(R.string.done)
        }
        else {
            act.findViewById<TextView>(ViewIds.tv_next).setText(R.string.next)
            act.findViewById<TextView>(ViewIds.tv_skip).visibility = View.VISIBLE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
