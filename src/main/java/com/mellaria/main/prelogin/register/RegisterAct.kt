/*
 * Reuses InnerLoginAct's screen but overrides initViews to open SignUpFragment with an empty
 * Bundle, so sign-up rather than login is the first page.
 */
package com.mellaria.main.prelogin.register

import android.os.Bundle
import app.signup.password.SignUpFragment
import com.mellaria.main.dashboard.InnerLoginAct

/**
 * The sign-up screen of the start (the splash's sign-up button): hosts SignUpFragment as its root,
 * the way InnerLoginAct hosts LoginFragment; a finished sign-up goes on to HomeAct.
 */
class RegisterAct : InnerLoginAct() {
    override fun initViews() {
        openFragment(SignUpFragment(), false, false, false, Bundle())
    }
}
