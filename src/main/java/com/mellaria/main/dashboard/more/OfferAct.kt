/*
 * Hosts OfferListFragment in fm_container, added on start through a local showFragment overload
 * that maps its flags onto BaseAct.showFragment.
 */
package com.mellaria.main.dashboard.more

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseAct
import app.more.ui.OfferListFragment
import com.abilitygames.elevenwicktes.R

class OfferAct: BaseAct() {
    private val TAG = OfferAct::class.java.simpleName
    override fun getLayoutId(): Int {
        return R.layout.act_offer
    }

    override fun getScreenName() = TAG
    override fun initViews() {
        showFragment(OfferListFragment(), false, false, true, Bundle())
    }

    /**
     * Argument order here differs from BaseAct.showFragment, which takes isAnimated before the bundle.
     */
    fun showFragment(frg: Fragment, addToBackStack: Boolean, isReplace: Boolean, isAnimated: Boolean, bundle: Bundle) {
        // isReplace is inverted into the last argument, so initViews, which passes isReplace
        // false, sends true there.
        showFragment(frg, R.id.fm_container, addToBackStack, isAnimated, bundle, !isReplace)
    }
}
