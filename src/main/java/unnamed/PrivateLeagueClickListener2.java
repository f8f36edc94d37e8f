/*
 * Routes three buttons of a ContestCallback screen by action code. Code 0 opens
 * JoinPrivateLeagueAct and code 1 opens PrivateLeagueAct, both for result with request code 111.
 * Code 2 opens InnerLoginAct without expecting a result. Any other code throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import com.mellaria.api.model.home.MatchModel;
import com.mellaria.main.dashboard.InnerLoginAct;
import com.mellaria.main.dashboard.matchdetails.activity.JoinPrivateLeagueAct;
import com.mellaria.main.dashboard.matchdetails.activity.PrivateLeagueAct;

import app.contest.create.ContestCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Actions 0 and 1 need the fragment attached (a context) and do nothing without one; both require matchModel and
 * gameCategory to be set.
 */
public final class PrivateLeagueClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The object passed in must be a ContestCallback, or each branch's cast fails.
     */
    public PrivateLeagueClickListener2(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            ContestCallback contestCallback = (ContestCallback) this.target;
            // No context means a detached fragment, and the click is then silently ignored.
            if (contestCallback.getContext() != null) {
                MatchModel matchModel = contestCallback.matchModel;
                if (matchModel != null) {
                    String str = contestCallback.gameCategory;
                    if (str != null) {
                        // The match model and category are passed in the arguments from
                        // createArguments, with its last two parameters null. The boolean flags
                        // are given to startActivityForResultWithAnim as they stand.
                        contestCallback.startActivityForResultWithAnim(JoinPrivateLeagueAct.class, 111, JoinPrivateLeagueAct.Companion.createArguments(matchModel, str, null, null), null, true, false);
                        return;
                    }
                    // This call itself throws UninitializedPropertyAccessException naming the
                    // property, so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("gameCategory");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("matchModel");
                throw null;
            }
        } else if (i == 1) {
            ContestCallback contestCallback2 = (ContestCallback) this.target;
            if (contestCallback2.getContext() != null) {
                MatchModel matchModel2 = contestCallback2.matchModel;
                if (matchModel2 != null) {
                    String str2 = contestCallback2.gameCategory;
                    if (str2 != null) {
                        // Uses the same request code 111 as code 0. The arguments come from
                        // buildArgs with the literal 1, the category, and null.
                        contestCallback2.startActivityForResultWithAnim(PrivateLeagueAct.class, 111, PrivateLeagueAct.Companion.buildArgs(matchModel2, 1, str2, null), null, true, false);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("gameCategory");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("matchModel");
                throw null;
            }
        } else if (i == 2) {
            ((ContestCallback) this.target).startActivityWithAnim(InnerLoginAct.class, null, null, true, false);
        } else {
            // Every code other than 0, 1 and 2 ends here.
            throw null;
        }
    }
}
