/*
 * Switches a forgot-password fragment between its two reset modes. Type 0 clears the via-email
 * flag and type 1 sets it. Either way updateViaToggle then runs, so the screen matches the new
 * flag.
 */
package unnamed;

import android.view.View;

import app.auth.forgotpassword.ForgotPasswordFragment;

public final class ToggleClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // The flag is set before the refresh call, which then reads the new value.
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            ((ForgotPasswordFragment) this.target).setViaEmail(true);
            ((ForgotPasswordFragment) this.target).updateViaToggle();
            return;
        }
        ((ForgotPasswordFragment) this.target).setViaEmail(false);
        ((ForgotPasswordFragment) this.target).updateViaToggle();
    }

    public ToggleClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }
}
