/*
 * Handles clicks for two buttons of a ForgotPasswordVerifyFragment, chosen by the action code
 * given at construction. Code 0 submits the new password and code 1 resends the code.
 */
package unnamed;

import android.view.View;

import app.auth.forgotpassword.ForgotPasswordVerifyFragment;

public final class GroupClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The object passed in must be a ForgotPasswordVerifyFragment, or the cast in onClick throws
     * ClassCastException.
     */
    public GroupClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ForgotPasswordVerifyFragment.resendOtp((ForgotPasswordVerifyFragment) this.target);
            } else {
                // Reached for any action code other than 0 or 1; throwing null raises
                // NullPointerException.
                throw null;
            }
        } else {
            ForgotPasswordVerifyFragment.submitNewPassword((ForgotPasswordVerifyFragment) this.target);
        }
    }
}
