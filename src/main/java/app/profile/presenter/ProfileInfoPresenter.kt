/*
 * Saves an edited profile for a SimpleResponseCallback view. saveProfile enqueues the request on
 * the view's BaseAct task tracker with code 12. onSuccess parses that reply as a BaseResponse for
 * onSimpleResponse, and onError passes failures to onRequestFailed.
 */
package app.profile.presenter

import app.base.BaseAct
import app.network.api.ApiCallback
import app.network.api.ResponseListener
import app.wallet.callbacks.SimpleResponseCallback
import app.util.AppHelpers
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.request.ReqEditProfile

class ProfileInfoPresenter(private var profileInfoView: SimpleResponseCallback) : ResponseListener<Any> {

    override fun onSuccess(responseModel: Any, requestCode: Int, eventCode: Int) {


        // Any code other than 12 is dropped without a callback.
        if (requestCode == 12) {
            profileInfoView.onSimpleResponse(AppHelpers.findObject(responseModel, BaseResponse::class.java))
        }
    }

    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        if (profileInfoView != null) {
            profileInfoView.onRequestFailed(errorMessage, requestCode, errorCode)
        }
    }

    /** Sends the edited profile; the view is the BaseAct whose requests it is filed under. */
    fun saveProfile(reqEditProfile: ReqEditProfile, javaClass: Class<*>) {
        // The cast is made on every save, so a view that is not a BaseAct throws
        // ClassCastException here rather than at construction.
        val requestManager = (profileInfoView as BaseAct).taskTracker
        val call = requestManager.getApi().getProfileModule().saveProfile(reqEditProfile)
        call.enqueue(ApiCallback(this, 12))
        requestManager.addCall(javaClass.simpleName, call)
    }
}
