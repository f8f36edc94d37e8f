/*
 * Wires the three welcome buttons to NavClickListener2 with kinds 0 (back), 1 (sign up) and 2 (log
 * in).
 */
package app.game.ui.auth.welcome

import android.view.View
import app.base.BaseFragment2
import com.abilitygames.elevenwicktes.R
import unnamed.NavClickListener2

/**
 * Welcome choice: back, sign up or log in (unnamed/NavClickListener2 opens SignUpFragment or
 * LoginFragment through the host).
 */
class WelcomeScreen : BaseFragment2() {
    override fun getLayoutResId() = R.layout.frag_welcome

    override fun getScreenName(): String = WelcomeScreen::class.java.simpleName

    override fun loadData() {
        // requireView needs the view to exist, so this runs only after the view is created.
        requireView().findViewById<View>(R.id.iv_welcome_back).setOnClickListener(NavClickListener2(0, this))
        requireView().findViewById<View>(R.id.btn_welcome_sign_up).setOnClickListener(NavClickListener2(1, this))
        requireView().findViewById<View>(R.id.btn_welcome_login).setOnClickListener(NavClickListener2(2, this))
    }

    fun navigateBack() {
        // Goes through the activity's back dispatcher, so registered back callbacks run before the
        // default back handling.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
