/*
 * Hosts the withdrawal form by placing a WithdrawFragment, with an empty Bundle, in its container
 * when the views are set up.
 */
package com.mellaria.main.dashboard.profile.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseAct
import app.account.kyc.WithdrawFragment
import com.abilitygames.elevenwicktes.R

class WithdrawAct :BaseAct(){
    private val simpleName = WithdrawAct::class.java.simpleName
    override fun getScreenName(): String = simpleName


    override fun getLayoutId(): Int = R.layout.act_withdraw

    override fun initViews() {
        showFragment(WithdrawFragment(), bundle = Bundle())
    }

    // places the fragment into this screen's container
    fun showFragment(
        frg: Fragment,
        addToBackStack: Boolean = false,
        replace: Boolean = false,
        animate: Boolean = true,
        bundle: Bundle
    ) {
        // The replace flag is passed inverted in the last position, so the default false sends
        // true to the base overload.
        showFragment(frg, R.id.fm_container, addToBackStack, animate, bundle, !replace)
    }
}
