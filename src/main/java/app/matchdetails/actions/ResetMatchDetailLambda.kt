package app.matchdetails.actions

import app.login.tooltip.Tooltip
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct

class ResetMatchDetailLambda(private val activity: MatchDetailAct) : (Tooltip) -> Unit {
    override fun invoke(tooltip: Tooltip) {
        // Clears the stored tooltip so the activity no longer holds one that is gone.
        activity.toolTip = null
    }
}
