/*
 * Runs a deposit screen's network calls and routes each answer back to a PaymentCallback view by
 * request code. Each request method builds a Retrofit call from the profile or home module and
 * enqueues it with an ApiCallback that carries its code. The call is then filed with the view's
 * RequestManager under a class's simple name. onSuccess picks the view callback by that code,
 * either parsing the body into a typed model or passing the raw JSON, and onError sends every
 * failure to showAlert. Several methods reuse a code named after another callback, so the code,
 * not the method, decides where a reply lands.
 */
package app.profile.presenter

import app.util.AppHelpers
import app.base.BaseAct
import app.base.BaseBottomSheet
import app.base.BaseFragment
import app.network.api.ApiCallback
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.wallet.callbacks.PaymentCallback
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.profile.request.ReqDepositMoney
import com.mellaria.api.model.profile.response.ResDepositAmount
import com.mellaria.api.model.profile.response.ResDepositTypes
import com.mellaria.api.model.profile.response.ResPromocodes
import com.google.gson.JsonElement
import retrofit2.Call

/**
 * Class for deposit presenter
 */
class DepositPresenter(private var depositView: PaymentCallback) : ResponseListener<Any> {

    override fun onSuccess(responseModel: Any, requestCode: Int, eventCode: Int) {
        // A code that matches no branch is ignored, and the view gets no callback.
        when (requestCode) {
            // Each success code maps to a typed response, and its paired failure code hands the
            // raw JSON body to the matching failed callback.
            90 -> depositView.onDepositTypes(AppHelpers.findObject(responseModel, ResDepositTypes::class.java))
            // The raw branches cast the response to JsonElement, which throws ClassCastException
            // for any other model type.
            66 -> depositView.onDepositTypesFailed(responseModel as JsonElement)

            21 -> depositView.onDepositAmount(AppHelpers.findObject(responseModel, ResDepositAmount::class.java))
            69 -> depositView.onDepositAmountFailed(responseModel as JsonElement)


            71 -> depositView.onBannerList(AppHelpers.findObject(responseModel, ResBannerList::class.java))
            67 -> depositView.onBannerListFailed(responseModel as JsonElement)


            68 -> depositView.onPromocodes(AppHelpers.findObject(responseModel, ResPromocodes::class.java))
            88 -> depositView.onPromocodesFailed(responseModel as JsonElement)
            91 -> depositView.onWithdrawValidation(responseModel as JsonElement)

            6767 -> depositView.onDepositFailed(responseModel as JsonElement)
        }
    }

    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        // Every failure goes through the one showAlert, and the request code is the view's only
        // way to tell which call failed.
        depositView.showAlert(errorMessage, requestCode, errorCode)
    }

    /**
     * Fetch deposit types
     *
     * @param javaClass - reference class to call this method
     */
    fun fetchDepositTypes(javaClass: Class<*>) {

        // Reading the property once means the same manager builds the call and files it; the
        // getter is re-evaluated on every read.
        val requestManager: RequestManager = requestManager

        val depositCallback: Call<JsonElement> = requestManager.getApi().getProfileModule()
                .getDepositTypes()
        // The 90 passed here is the code that onSuccess matches to deliver a parsed
        // ResDepositTypes.
        depositCallback.enqueue(ApiCallback(this, 90))
        // The call is filed under the simple name of the class the caller passes, not the view's
        // own class.
        requestManager.addCall(javaClass.simpleName, depositCallback)

    }

    /**
     * The getter checks BaseFragment, then BaseAct, then BaseBottomSheet. A view of none of these
     * types gets a new RequestManager on each read.
     */
    val requestManager: RequestManager
        get() {
            val requestManager: RequestManager
            if (depositView is BaseFragment) {
                requestManager = (depositView as BaseFragment).cache
            } else if (depositView is BaseAct) {
                requestManager = (depositView as BaseAct).taskTracker
            } else if (depositView is BaseBottomSheet) {
                // The bottom sheet supplies its own cache.
                requestManager = (depositView as BaseBottomSheet).cache
            } else {
                requestManager = RequestManager()
            }
            return requestManager
        }

    /**
     * The reply uses code 69, so it reaches onDepositAmountFailed as raw JSON, the same callback
     * getAccountVerification feeds.
     */
    fun checkPromocode(code: String, amount: String, javaClass: Class<*>) {
        val requestManager: RequestManager = requestManager

        val callback: Call<JsonElement> = requestManager.getApi().getProfileModule().checkPromocode(code, amount)

        callback.enqueue(ApiCallback(this, 69))
        requestManager.addCall(javaClass.simpleName, callback)
    }

    /** The account check before a deposit: its profile data goes to onDepositAmountFailed (69). */
    fun getAccountVerification() = enqueue(requestManager.getApi().getProfileModule().getProfileInfo(), 69, depositView.javaClass)

    /**
     * Code 71 gives onBannerList a parsed ResBannerList. Like getAccountVerification and
     * getDepositValidation, it files the call under the view's own class name.
     */
    fun getBannersList(place: String) = enqueue(requestManager.getApi().getHomeModule().getBannersList(place), 71, depositView.javaClass)

    /** The deposit min/max and their messages go to onBannerListFailed (67). */
    fun getDepositValidation() = enqueue(requestManager.getApi().getProfileModule().getDepositValidation(), 67, depositView.javaClass)

    /**
     * Code 91 passes the raw JSON to onWithdrawValidation.
     */
    fun withdrawValidation(javaClass: Class<*>) = enqueue(requestManager.getApi().getProfileModule().getWithdrawValidation(), 91, javaClass)

    /**
     * Code 68 gives onPromocodes a parsed ResPromocodes.
     */
    fun getPromocodes(javaClass: Class<*>) = enqueue(requestManager.getApi().getProfileModule().getPromocodes(), 68, javaClass)

    /**
     * Code 21 gives onDepositAmount a parsed ResDepositAmount, and the url is handed to the
     * profile module unchanged.
     */
    fun depositMoney(url: String, request: ReqDepositMoney, javaClass: Class<*>) =
        enqueue(requestManager.getApi().getProfileModule().depositMoney(url, request), 21, javaClass)

    /**
     * Retrofit's enqueue runs the call asynchronously. The ApiCallback later invokes onSuccess or
     * onError on this presenter with the given code.
     */
    private fun enqueue(call: Call<JsonElement>, requestCode: Int, javaClass: Class<*>) {
        call.enqueue(ApiCallback(this, requestCode))
        // The getter is read again here, so a view of none of the three base types gets a
        // different new manager from the one that built the call.
        requestManager.addCall(javaClass.simpleName, call)
    }
}
