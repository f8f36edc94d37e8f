/*
 * Shows the deposit screen and keeps the list of deposit methods. initViews initialises the
 * PhonePe SDK, creates the presenter and starts the deposit-type request. It then opens either
 * DepositTypeFrag or DepositFragment, depending on build flags. The presenter reports back through
 * PaymentCallback, and onDepositTypes sorts the returned types by order and stores them in
 * depositTypes.
 */
package com.mellaria.main.dashboard.profile.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.profile.DepositType
import com.mellaria.api.model.profile.request.ReqDepositMoney
import com.mellaria.api.model.profile.response.ResDepositAmount
import com.mellaria.api.model.profile.response.ResDepositTypes
import com.mellaria.api.model.profile.response.ResPromocodes
import com.phonepe.intent.sdk.api.PhonePe
import app.game.BuildConfig
import app.base.BaseAct
import app.wallet.callbacks.PaymentCallback
import app.account.kyc.DepositFragment
import app.account.kyc.DepositTypeFrag
import app.profile.presenter.DepositPresenter
import com.google.gson.JsonElement

class DepositAct : BaseAct(), PaymentCallback {

    override fun getScreenName(): String = javaClass.simpleName

    override fun getLayoutId() = R.layout.act_deposit

    lateinit var depositModel: DepositPresenter
    /**
     * Cleared and refilled on each onDepositTypes call, so it holds only the latest response and
     * stays empty if that response has no types.
     */
    val depositTypes: ArrayList<DepositType> = ArrayList<DepositType>();

    override fun initViews() {
        PhonePe.init(this)
        depositModel = DepositPresenter(this)
        //Load deposit types from api
        depositModel.fetchDepositTypes(DepositAct::class.java)

        // Both flags are fixed at build time, so each build variant always opens the same first
        // page. The type page gets an empty ReqDepositMoney under key "11".
        if (BuildConfig.HAS_FEATURE_CRYPTO || BuildConfig.HAS_FEATURE_SURJO_PAY) {
            //If crypto or SurjoPay is available, open deposit type page
            openDepositFragment(
                DepositTypeFrag(),
                false,
                false,
                false,
                bundleOf("11" to ReqDepositMoney())
            )
        } else {
            //Else directly open the deposit page
            showFragment(
                fragment = DepositFragment(),
                containerViewId = R.id.container_deposit,
                addToBackStack = false,
                add = false,
                bundle = null,
                animate = false
            )
        }

    }

    /**
     * The replace flag is inverted into add: replace = true swaps out the container's current
     * fragment, while false adds frg on top of it.
     */
    fun openDepositFragment(
        frg: Fragment,
        addToBackStack: Boolean,
        replace: Boolean,
        animate: Boolean,
        bundle: Bundle
    ) {
        showFragment(
            fragment = frg,
            containerViewId = R.id.container_deposit,
            addToBackStack = addToBackStack,
            add = !replace,
            bundle = bundle,
            animate = animate
        )
    }

    override fun onDepositAmount(resDepositAmount: ResDepositAmount) {

    }

    override fun onDepositAmountFailed(response: JsonElement) {
    }

    override fun onDepositTypes(response: ResDepositTypes) {
        // Sorting happens in place on the response's own list, and only when there are at least 2
        // types. Null data, null types, or a single entry skip it, because the size falls back to
        // 0 through the elvis operator.
        if (response.data?.types != null && (response.data?.types?.size?:0)>1) {
            response.data?.types?.sortWith(compareBy { it.order })
        }
        hideProgress()
        depositTypes.clear()
        // A missing data or types field yields an empty list instead of a crash.
        depositTypes.addAll(response.data?.types ?: emptyList())
    }

    override fun onDepositTypesFailed(response: JsonElement) {
    }

    override fun onPromocodes(resPromocodes: ResPromocodes) {
    }

    override fun onPromocodesFailed(response: JsonElement) {
    }

    override fun onDepositFailed(response: JsonElement) {

    }

    override fun showAlert(errorMessage: String, requestCode: Int, retryCount: Int) {

    }

    override fun onBannerList(resBannerList: ResBannerList) {

    }

    override fun onBannerListFailed(response: JsonElement) {
    }
}
