/*
 * Scrolls the horizontal scroll view to each observed value, which must be an Int pixel offset or
 * the cast throws.
 */
package app.contest.create

import app.game.ViewIds
import androidx.lifecycle.Observer
import com.mellaria.helper.custom.HorizontalScrollView

class ScrollPositionObserver<T>(private val host: PlayerStatsFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val position = t as Int
        val horizontalScrollView =
            host.requireView().findViewById<HorizontalScrollView>(ViewIds.horizontal_scroll)
        horizontalScrollView.scrollX = position
    }
}
