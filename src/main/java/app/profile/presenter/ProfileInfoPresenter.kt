package app.profile.presenter

import a2.i.n.d
import app.network.api.ResponseListener
import app.wallet.callbacks.SimpleResponseCallback
import com.mellaria.api.model.BaseResponse

class ProfileInfoPresenter(private var profileInfoView: SimpleResponseCallback) : ResponseListener<Any> {

    override fun onSuccess(responseModel: Any, requestCode: Int, eventCode: Int) {


        // Only code 12 is handled; any other success code is ignored.
        if (requestCode == 12) {
            profileInfoView.onSimpleResponse(d.o(responseModel, BaseResponse::class.java))
        }
    }

    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        // profileInfoView is non-null in Kotlin, so this check always passes.
        if (profileInfoView != null) {
            profileInfoView.onRequestFailed(errorMessage, requestCode, errorCode)
        }
    }
}
