/*
 * Does nothing on a prize row callback; the prize list passes it as its row callback.
 */
package app.leaderboard.ui

import android.view.View
import com.mellaria.api.model.leaderboard.response.PrizeBreakup

internal object NoOpPrizeBinder : (View, PrizeBreakup, Int) -> Unit {
    override fun invoke(view: View, data: PrizeBreakup, position: Int) {}
}
