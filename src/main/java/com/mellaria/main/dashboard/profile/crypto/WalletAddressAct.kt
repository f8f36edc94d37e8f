/*
 * Shows the wallet address screen: initViews adds a WalletAddressFragment into fm_container
 * through a local showFragment overload, which fixes the container and turns its own flags into
 * the base call's arguments.
 */
package com.mellaria.main.dashboard.profile.crypto

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseAct
import app.dashboard.crypto.WalletAddressFragment
import com.abilitygames.elevenwicktes.R

class WalletAddressAct : BaseAct() {

    override fun getLayoutId() = R.layout.act_wallet_address

    private val className = WalletAddressAct::class.java.simpleName

    override fun getScreenName() = className

    override fun initViews() {
        showFragment(
            frg = WalletAddressFragment(),
            addToBackStack = false,
            replace = false,
            animate = true,
            bundle = Bundle()
        )
    }

    /**
     * Both flags are negated on the way through: replace=false becomes add=true, and the
     * animate=true passed by initViews reaches the base showFragment as animate=false.
     */
    fun showFragment(
        frg: Fragment,
        addToBackStack: Boolean,
        replace: Boolean,
        animate: Boolean,
        bundle: Bundle
    ) {
        showFragment(
            fragment = frg,
            containerViewId = R.id.fm_container,
            addToBackStack = addToBackStack,
            add = !replace,
            bundle = bundle,
            animate = !animate
        )
    }
}
