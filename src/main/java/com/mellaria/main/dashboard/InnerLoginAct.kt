/*
 * Shows LoginFragment in its own container after emptying the fragment back stack, and offers
 * openFragment so other fragments can be shown in that same container.
 */
package com.mellaria.main.dashboard

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.auth.forgotpassword.LoginFragment
import app.base.BaseAct
import com.abilitygames.elevenwicktes.R

open class InnerLoginAct : BaseAct() {
    override fun getScreenName(): String = javaClass.simpleName

    override fun getLayoutId(): Int = R.layout.act_inner_login

    override fun initViews() {
        // popBackStack is asynchronous, so these backStackEntryCount + 1 pops are queued and run
        // in order before LoginFragment's transaction.
        with(supportFragmentManager) {
            if (backStackEntryCount >= 0) {
                repeat(backStackEntryCount + 1) {
                    popBackStack()
                }
            }
        }

        openFragment(
            frg = LoginFragment(),
            allowStateLoss = false,
            addToStack = false,
            showAnim = false,
            extra = Bundle()
        )
    }

    /**
     * Shows [frg] in the fragment container.
     */
    fun openFragment(
        frg: Fragment,
        allowStateLoss: Boolean,
        addToStack: Boolean,
        showAnim: Boolean,
        extra: Bundle
    ) {
        // showFragment takes extra before showAnim, which is the reverse of this method's
        // parameter order, so the arguments are passed by position in that order.
        showFragment(
            frg,
            R.id.fm_container,
            allowStateLoss,
            addToStack,
            extra,
            showAnim
        )
    }
}
