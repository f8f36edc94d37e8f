/*
 * Shows the crypto withdrawal screen: initViews adds a WithdrawCryptoFragment into fm_container
 * without a back stack entry, leaving bundle and animate to the base showFragment's default
 * values.
 */
package com.mellaria.main.dashboard.profile.crypto

import app.base.BaseAct
import app.dashboard.crypto.WithdrawCryptoFragment
import com.abilitygames.elevenwicktes.R

class WithdrawCryptoAct : BaseAct() {

    override fun getLayoutId() = R.layout.act_withdraw

    private val className = WithdrawCryptoAct::class.java.simpleName

    override fun getScreenName() = className

    override fun initViews() {
        showFragment(
            fragment = WithdrawCryptoFragment(),
            containerViewId = R.id.fm_container,
            addToBackStack = false,
            add = true
        )
    }
}
