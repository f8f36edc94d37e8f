/*
 * Shows the crypto deposit screen: it supplies the act_deposit layout and screen name, and
 * initViews adds an animated DepositCryptoFragment into container_deposit, off the back stack,
 * passing a null bundle rather than an empty one.
 */
package com.mellaria.main.dashboard.profile.crypto

import app.base.BaseAct
import app.dashboard.crypto.DepositCryptoFragment
import com.abilitygames.elevenwicktes.R

class DepositCryptoAct : BaseAct() {

    override fun getLayoutId() = R.layout.act_deposit

    private val className = DepositCryptoAct::class.java.simpleName

    override fun getScreenName() = className

    override fun initViews() {
        showFragment(
            fragment = DepositCryptoFragment(),
            containerViewId = R.id.container_deposit,
            addToBackStack = false,
            add = true,
            bundle = null,
            animate = true
        )
    }
}
