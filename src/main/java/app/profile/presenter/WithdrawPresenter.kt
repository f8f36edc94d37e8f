/*
 * Handles withdrawal types, bank details, withdraw amounts and bank account saves for a
 * WithdrawCallback view by request code. Most calls go straight from a request method to one view
 * callback. Bank details differ when BuildConfig.IS_BANGLA_APP is set: the code 15 reply is kept
 * in the bankDetails field, and a second request with code 1515 is started. That reply merges
 * mobile wallet account numbers into the kept details before onBankDetails fires. Code 15 must
 * therefore arrive before 1515, and the field is the only state carried between the two replies.
 */
package app.profile.presenter

import app.util.AppHelpers
import app.game.BuildConfig
import app.base.BaseAct
import app.base.BaseFragment
import app.network.api.ApiCallback
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.wallet.callbacks.WithdrawCallback
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.BankUser
import com.mellaria.api.model.profile.request.ReqAddBankDetails
import com.mellaria.api.model.profile.request.ReqAddBankDetailsBangla
import com.mellaria.api.model.profile.request.ReqWithdrawAmount
import com.google.gson.JsonElement
import retrofit2.Call
import com.mellaria.api.model.profile.response.ResBankDetails
import com.mellaria.api.model.profile.response.ResBankDetailsBangla
import com.mellaria.api.model.profile.response.ResWithdrawAmount
import com.mellaria.api.model.profile.response.ResWithdrawTypes

/**
 * Class for withdraw presenter
 */
class WithdrawPresenter(private var withdrawView: WithdrawCallback) : ResponseListener<Any> {
    /**
     * This field holds the code 15 reply until the 1515 reply completes it. It stays null until a
     * Bangla bank details reply arrives.
     */
    private var bankDetails: ResBankDetails?=null

    override fun onSuccess(responseModel: Any, requestCode: Int, eventCode: Int) {
        when (requestCode) {
            70 -> withdrawView.onWithdrawTypes(AppHelpers.findObject(responseModel, ResWithdrawTypes::class.java))

            15 -> {

                // In the Bangla build the view does not get the first reply; it gets the merged
                // result later.
                if (BuildConfig.IS_BANGLA_APP) {
                    bankDetails=AppHelpers.findObject(responseModel, ResBankDetails::class.java)

                    val requestManager=requestManager


                    val profileModule=requestManager.getApi().getProfileModule()

                    val banglaBankDetails=profileModule.getBanglaBankDetails()

                    banglaBankDetails.enqueue(ApiCallback(this, 1515))

                    // The follow-up call is filed under this presenter's class name, not the class
                    // the original caller passed.
                    requestManager.addCall(WithdrawPresenter::class.java.simpleName, banglaBankDetails)

                } else {
                    // Outside the Bangla build the reply goes to the view unchanged.
                    withdrawView.onBankDetails(AppHelpers.findObject(responseModel, ResBankDetails::class.java))
                }

            }
            1515 -> {
                val responseBanglaBankDetail=AppHelpers.findObject(responseModel, ResBankDetailsBangla::class.java)


                // The !! throws NullPointerException if a 1515 reply arrives before any code 15
                // reply has set the field.
                val bankUserList=bankDetails!!.data?.user

                var bankUser=bankUserList?.firstOrNull()

                // With no stored user, the kept details are replaced entirely, and their type and
                // message now come from the Bangla reply.
                if (bankUser == null) {
                    bankDetails=ResBankDetails()


                    bankDetails!!.type=responseBanglaBankDetail.type

                    bankDetails!!.message=responseBanglaBankDetail.message

                    val data:ResBankDetails.ResData=bankDetails!!.ResData()

                    // The new list holds the Bangla reply's own data, or a blank BankUser when
                    // that data is null.
                    val bankUsers=arrayListOf(responseBanglaBankDetail.resData ?: BankUser())

                    data.user=bankUsers

                    bankDetails!!.data=data

                    // Re-reading here points bankUser at the user just built, so the account
                    // copying below applies to it.
                    bankUser=bankDetails!!.data?.user?.firstOrNull()
                }

                if(bankUser!=null){
                    // A null resData sets all three account numbers to null.
                    bankUser.bkashAccountNo=responseBanglaBankDetail.resData?.bkashAccountNo
                    bankUser.nagadAccountNo=responseBanglaBankDetail.resData?.nagadAccountNo
                    bankUser.rocketAccountNo=responseBanglaBankDetail.resData?.rocketAccountNo
                }

                // The merged details, stored or newly built, are what the view receives.
                withdrawView.onBankDetails(bankDetails!!)
            }

            // Code 16 returns ResWithdrawAmount through onWithdrawAmount.
            16 -> withdrawView.onWithdrawAmount(AppHelpers.findObject(responseModel, ResWithdrawAmount::class.java))

            // Both bank detail save methods use code 17, so their replies share
            // onWithdrawResponse.
            17 -> withdrawView.onWithdrawResponse(AppHelpers.findObject(responseModel, BaseResponse::class.java))
        }
    }

    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        // Every failure, including the Bangla follow-up's, reaches showAlert with its request
        // code.
        withdrawView.showAlert(errorMessage, requestCode, errorCode)
    }

    /**
     * A view that is not a BaseFragment is cast to BaseAct and throws ClassCastException if it is
     * not one.
     */
    private val requestManager: RequestManager
        get() {
            val requestManager: RequestManager
            if (withdrawView is BaseFragment) {
                requestManager = (withdrawView as BaseFragment).cache
            } else {
                requestManager = (withdrawView as BaseAct).taskTracker
            }
            return requestManager
        }

    /**
     * Code 15 starts the flow that onSuccess may extend with the 1515 follow-up.
     */
    fun bankDetails(javaClass: Class<*>) = enqueue(requestManager.getApi().getProfileModule().getBankDetails(), 15, javaClass)

    fun withdrawTypes(javaClass: Class<*>) = enqueue(requestManager.getApi().getProfileModule().getWithdrawTypes(), 70, javaClass)

    fun withdrawAmount(request: ReqWithdrawAmount, javaClass: Class<*>) =
        enqueue(requestManager.getApi().getProfileModule().withdrawAmount(request), 16, javaClass)

    fun addBankDetails(request: ReqAddBankDetails, javaClass: Class<*>) =
        enqueue(requestManager.getApi().getProfileModule().addBankDetails(request), 17, javaClass)

    /**
     * This shares code 17 with addBankDetails, so the view cannot tell the two replies apart by
     * code.
     */
    fun addBankDetailsBangla(request: ReqAddBankDetailsBangla, javaClass: Class<*>) =
        enqueue(requestManager.getApi().getProfileModule().addBankDetailsBangla(request), 17, javaClass)

    /**
     * The call runs asynchronously, with its code carried back to onSuccess or onError, and is
     * filed under the caller's class name.
     */
    private fun enqueue(call: Call<JsonElement>, requestCode: Int, javaClass: Class<*>) {
        call.enqueue(ApiCallback(this, requestCode))
        requestManager.addCall(javaClass.simpleName, call)
    }





}
