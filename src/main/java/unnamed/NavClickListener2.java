/*
 * Handles welcome-screen clicks. Kind 0 navigates back, kind 1 opens the sign-up fragment, and
 * kind 2 opens the login fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import app.auth.forgotpassword.LoginFragment;
import app.signup.password.SignUpFragment;
import app.game.ui.auth.welcome.WelcomeScreen;

public final class NavClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ((WelcomeScreen)this.target).navigateBack();
                return;
            }
            case 1: {
                ((WelcomeScreen)this.target).openFragment(new SignUpFragment(), true, true, true, new Bundle());
                return;
            }
            case 2: {
                ((WelcomeScreen)this.target).openFragment(new LoginFragment(), true, true, true, new Bundle());
                return;
            }
        }
        // Any kind outside 0 to 2 throws a NullPointerException through throw null.
        throw null;
    }
}
