/*
 * Shows the add-wallet-address screen: it supplies the act_wallet_address layout and screen name,
 * and initViews adds an AddWalletAddressFragment into fm_container, animated, with an empty Bundle
 * and without adding the transaction to the back stack.
 */
package com.mellaria.main.dashboard.profile.crypto

import android.os.Bundle
import app.base.BaseAct
import app.dashboard.crypto.AddWalletAddressFragment
import com.abilitygames.elevenwicktes.R

class AddWalletAddressAct : BaseAct() {

    override fun getLayoutId() = R.layout.act_wallet_address

    private val className = AddWalletAddressAct::class.java.simpleName

    override fun getScreenName() = className

    override fun initViews() {
        showFragment(
                fragment = AddWalletAddressFragment(),
                containerViewId = R.id.fm_container,
                addToBackStack = false,
                add = true,
                bundle = Bundle(),
                animate = true
        )
    }
}
