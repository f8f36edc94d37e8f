package app.wallet.callbacks

import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.profile.response.ResDepositAmount
import com.mellaria.api.model.profile.response.ResDepositTypes
import com.mellaria.api.model.profile.response.ResPromocodes
import k.i.f.o

interface PaymentCallback {
    fun onDepositTypes(response: ResDepositTypes)
    fun onPromocodes(response: ResPromocodes)
    fun onDepositAmount(response: ResDepositAmount)
    /**
     * Each request kind has its own failure callback taking an o; showAlert instead gets a message
     * and codes.
     */
    fun onDepositTypesFailed(error: o)
    fun onPromocodesFailed(error: o)
    fun onDepositAmountFailed(error: o)
    fun showAlert(message: String, errorCode: Int, requestCode: Int)
    fun onBannerList(resBannerList: ResBannerList)
    fun onBannerListFailed(resBannerList: o)
    fun onDepositFailed(error: o)
}
