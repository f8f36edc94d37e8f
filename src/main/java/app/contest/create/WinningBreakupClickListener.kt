/*
 * Click listener that hands its stored WinningBreakup and the renderer's fragment to
 * WinningBreakupFragment.selectBreakup.
 */
package app.contest.create

import android.view.View
import com.mellaria.api.model.private_league.response.WinningBreakup

class WinningBreakupClickListener(val owner: WinningBreakupRenderer, val winningBreakup:WinningBreakup)
    : View.OnClickListener{
    override fun onClick(view: View?) {
        WinningBreakupFragment.selectBreakup(owner.fragment, winningBreakup)
    }

}
