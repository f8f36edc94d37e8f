package app.profile.presenter

import a2.i.n.d
import app.base.BaseAct
import app.base.BaseBottomSheet
import app.base.BaseFragment
import app.network.api.ApiCallback
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.wallet.callbacks.PaymentCallback
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.profile.response.ResDepositAmount
import com.mellaria.api.model.profile.response.ResDepositTypes
import com.mellaria.api.model.profile.response.ResPromocodes
import k.i.f.o
import retrofit2.Call

/**
 * Class for deposit presenter
 */
class DepositPresenter(private var depositView: PaymentCallback) : ResponseListener<Any> {

    override fun onSuccess(responseModel: Any, requestCode: Int, eventCode: Int) {
        when (requestCode) {
            // Each success code maps to a typed response, and its paired failure code hands the
            // raw o body to the matching failed callback.
            90 -> depositView.onDepositTypes(d.o(responseModel, ResDepositTypes::class.java))
            66 -> depositView.onDepositTypesFailed(responseModel as o)

            21 -> depositView.onDepositAmount(d.o(responseModel, ResDepositAmount::class.java))
            69 -> depositView.onDepositAmountFailed(responseModel as o)


            71 -> depositView.onBannerList(d.o(responseModel, ResBannerList::class.java))
            67 -> depositView.onBannerListFailed(responseModel as o)


            68 -> depositView.onPromocodes(d.o(responseModel, ResPromocodes::class.java))
            88 -> depositView.onPromocodesFailed(responseModel as o)

            // 6767 only reports a deposit failure; nothing in this class enqueues a request with
            // that code.
            6767 -> depositView.onDepositFailed(responseModel as o)
        }
    }

    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        depositView.showAlert(errorMessage, requestCode, errorCode)
    }

    /**
     * Fetch deposit types
     *
     * @param javaClass - reference class to call this method
     */
    fun fetchDepositTypes(javaClass: Class<*>) {

        val requestManager: RequestManager = requestManager

        val depositCallback: Call<o> = requestManager.retrofitClient.profileModule!!
                .depositTypes
        // Code 90 routes the result to onDepositTypes in onSuccess.
        depositCallback.enqueue(ApiCallback(this, 90))
        // Registered under the caller's simple class name so it is grouped with that screen.
        requestManager.addRequest(javaClass.simpleName, depositCallback)

    }

    val requestManager: RequestManager
        get() {
            val requestManager: RequestManager
            if (depositView is BaseFragment) {
                requestManager = (depositView as BaseFragment).cache
            } else if (depositView is BaseAct) {
                requestManager = (depositView as BaseAct).taskTracker
            } else if (depositView is BaseBottomSheet<*>) {
                // The bottom sheet exposes its cache through a value that is cast to
                // RequestManager; a different type there throws ClassCastException.
                requestManager = (depositView as BaseBottomSheet<*>).cache.value as RequestManager
            } else {
                // A view of any other kind gets a fresh RequestManager on every read, so requests
                // are not tracked with any screen.
                requestManager = RequestManager()
            }
            return requestManager
        }

    fun checkPromocode(code: String, amount: String, javaClass: Class<*>) {
        val requestManager: RequestManager = requestManager

        val callback: Call<o> = requestManager.retrofitClient.profileModule!!.checkPromocode(code, amount)

        // This promocode check is enqueued with code 69, so its result goes to
        // onDepositAmountFailed, not onPromocodes.
        callback.enqueue(ApiCallback(this, 69))
        requestManager.addRequest(javaClass.simpleName, callback)
    }
}
