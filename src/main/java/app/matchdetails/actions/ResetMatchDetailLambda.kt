package app.matchdetails.actions

import it.sephiroth.android.library.xtooltip.Tooltip
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct

class ResetMatchDetailLambda(private val activity: MatchDetailAct) : (Tooltip) -> Unit {
    override fun invoke(tooltip: Tooltip) {
        // Once the tooltip is hidden, the stored one is cleared so the activity no longer holds one that is gone.
        activity.toolTip = null
    }
}
