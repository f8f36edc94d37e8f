/*
 * When run, sets a row's horizontal scroll offset to the fragment's shared sortPosition value, so
 * every row bound with that value lines up at the same offset.
 */
package app.contest.create

import android.view.View
import app.game.ViewIds
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.helper.custom.HorizontalScrollView

class ScrollRestoreRunnable(
    val rootView: View,
    val adapter: PlayerBinder,
    model: MyTeamPlayerModel,
    position: Int
) : Runnable {
    override fun run() {
        val scrollView = rootView.findViewById<HorizontalScrollView>(ViewIds.horizontal_scroll)
        // A null value falls back to 0, the left edge.
        scrollView.setScrollX(adapter.fragment.sortPosition.value ?: 0)
    }
}
