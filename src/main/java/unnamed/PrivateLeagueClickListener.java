/*
 * Handles two clicks on the join-private-league screen, chosen by type. Type 0 sends a back press
 * to the host activity. Type 1 joins by contest code: once the code validates, it either checks
 * the code right away or first fetches the user's joined leagues for the current match. Any other
 * type throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.matchdetail.api.MatchDetailListener;
import com.mellaria.api.model.home.MatchModel;
import com.mellaria.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag;

public final class PrivateLeagueClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            ComponentActivity activity = ((JoinPrivateLeagueFrag) this.target).getActivity();
            // A detached fragment has no activity, in which case the click does nothing.
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (i == 1) {
            // Nothing happens unless the entered contest code passes validation.
            if (JoinPrivateLeagueFrag.validateContestCode((JoinPrivateLeagueFrag) this.target)) {
                // While no joined leagues are loaded, this click only shows progress and starts
                // the fetch; checkContestCode is not called on that path.
                if (((JoinPrivateLeagueFrag) this.target).joinedLeagues.isEmpty()) {
                    ((JoinPrivateLeagueFrag) this.target).showProgressView();
                    MatchDetailListener contestService = ((JoinPrivateLeagueFrag) this.target).getContestService();
                    MatchModel match = ((JoinPrivateLeagueFrag) this.target).match;
                    if (match != null) {
                        String id = match.getId();
                        if (id != null) {
                            contestService.fetchLeaguesJoined(id, ((JoinPrivateLeagueFrag) this.target).getClass());
                            return;
                        }
                    }
                    // An empty match id is sent when the match or its id is null, so the fetch is
                    // still issued.
                    contestService.fetchLeaguesJoined("", ((JoinPrivateLeagueFrag) this.target).getClass());
                    return;
                }
                ((JoinPrivateLeagueFrag) this.target).checkContestCode();
            }
        } else {
            throw null;
        }
    }

    public PrivateLeagueClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }
}
