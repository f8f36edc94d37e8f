package unnamed;

import android.view.View;

import app.base.BaseFragment;
import app.contest.create.MyTeamsFragment;

import com.mellaria.main.dashboard.InnerLoginAct;

/**
 * Click listener for MyTeamsFragment; kind 0 first checks login, kind 1 always starts team
 * creation.
 */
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
                if (((MyTeamsFragment) this.target).getSession().isLoggedIn()) {
                    MyTeamsFragment.createTeamDefaults((MyTeamsFragment)this.target, null, 1);
                    return;
                }
                // Logged-out users are sent to InnerLoginAct instead of creating a team.
                BaseFragment.openActivityDefaults((MyTeamsFragment) this.target, InnerLoginAct.class, null, null, false, false, 30, null);
                return;
            }
            case 1: {
                MyTeamsFragment.createTeamDefaults((MyTeamsFragment)this.target, null, 1);
                return;
            }
        }
        // An unknown kind throws a NullPointerException.
        throw null;
    }
}
