/*
 * Closes the team comparison screen by finishing its activity on any click.
 */
package app.matchdetails.actions

import android.view.View
import com.mellaria.main.dashboard.matchdetails.activity.TeamComparisonAct

class TeamComparisonCloseListener(private val activity: TeamComparisonAct) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }

}
