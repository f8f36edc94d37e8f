package unnamed;

import android.view.View;

import com.mellaria.api.model.home.MatchModel;
import com.mellaria.main.dashboard.InnerLoginAct;
import com.mellaria.main.dashboard.matchdetails.activity.JoinPrivateLeagueAct;
import com.mellaria.main.dashboard.matchdetails.activity.PrivateLeagueAct;

import app.base.BaseFragment;
import app.contest.create.ContestCallback;
import i4.w.b.g;

/**
 * Actions 0 and 1 need a contest and do nothing without one; both require matchModel and
 * gameCategory to be set.
 */
public final class PrivateLeagueClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public PrivateLeagueClickListener2(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            ContestCallback contestCallback = (ContestCallback) this.target;
            if (contestCallback.contest != null) {
                JoinPrivateLeagueAct.MatchArgs matchArgs = JoinPrivateLeagueAct.companion;
                MatchModel matchModel = contestCallback.matchModel;
                if (matchModel != null) {
                    String str = contestCallback.gameCategory;
                    if (str != null) {
                        // Request code 111 is shared with the private league path, so result
                        // handling cannot tell the two apart by code.
                        BaseFragment.startActivityForResultWithAnim$default(contestCallback, JoinPrivateLeagueAct.class, 111, matchArgs.buildArgs(matchModel, str, null, null), null, false, false, 56, null);
                        return;
                    }
                    g.l("gameCategory");
                    throw null;
                }
                g.l("matchModel");
                throw null;
            }
        } else if (i == 1) {
            ContestCallback contestCallback2 = (ContestCallback) this.target;
            if (contestCallback2.contest != null) {
                PrivateLeagueAct.MatchArgs matchArgs2 = PrivateLeagueAct.companion;
                MatchModel matchModel2 = contestCallback2.matchModel;
                if (matchModel2 != null) {
                    String str2 = contestCallback2.gameCategory;
                    if (str2 != null) {
                        // The 1 passed here is the only difference from the join path's argument
                        // layout.
                        BaseFragment.startActivityForResultWithAnim$default(contestCallback2, PrivateLeagueAct.class, 111, matchArgs2.buildArgs(matchModel2, 1, str2, null), null, false, false, 56, null);
                        return;
                    }
                    g.l("gameCategory");
                    throw null;
                }
                g.l("matchModel");
                throw null;
            }
        } else if (i == 2) {
            // Action 2 opens login without a contest check, and other action values throw.
            BaseFragment.startActivityWithAnim$default((ContestCallback) this.target, InnerLoginAct.class, null, null, false, false, 30, null);
        } else {
            throw null;
        }
    }
}
