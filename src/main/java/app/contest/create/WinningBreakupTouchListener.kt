/*
 * Selects this breakup on the fragment when a touch on the nested prize list ends, consuming only
 * ACTION_UP and returning false for every other event.
 */
package app.contest.create

import android.view.MotionEvent
import android.view.View
import com.mellaria.api.model.private_league.response.WinningBreakup

class WinningBreakupTouchListener(private val breakupAdapter: WinningBreakupRenderer, private val winningBreakup: WinningBreakup) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            WinningBreakupFragment.selectBreakup(breakupAdapter.fragment, winningBreakup)
            return true
        } else return false
    }
}
