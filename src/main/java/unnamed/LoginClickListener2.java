/*
 * Handles clicks that lead to team creation. Kind 0 creates a team if the user is logged in and
 * otherwise opens the login activity; kind 1 creates a team without checking.
 */
package unnamed;

import android.view.View;

import app.contest.create.MyTeamsFragment;

import com.mellaria.main.dashboard.InnerLoginAct;

public final class LoginClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LoginClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Login state is read from the fragment's data service on each click.
                if (((MyTeamsFragment) this.target).getDataService().isLoggedIn()) {
                    ((MyTeamsFragment) this.target).createTeam(null);
                    return;
                }
                ((MyTeamsFragment) this.target).startActivityWithAnim(InnerLoginAct.class, null, null, true, false);
                return;
            }
            case 1: {
                ((MyTeamsFragment) this.target).createTeam(null);
                return;
            }
        }
        // Any kind other than 0 or 1 throws a NullPointerException through throw null.
        throw null;
    }
}
