package app.profile.presenter

import a2.i.n.d
import app.base.BaseAct
import app.base.BaseFragment
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.wallet.callbacks.KycCallback
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.response.ResKYCDetail
import org.json.JSONException

/**
 * Presenter implementation for kyc verification screen.
 */
class KycVerificationPresenter(private val kycVerificationView: KycCallback) : ResponseListener<Any> {

    @Throws(JSONException::class)
    override fun onSuccess(responseModel: Any, requestCode: Int, eventCode: Int) {
        // Codes not listed here are ignored, so a new KYC request needs its own branch.
        when (requestCode) {
            59 -> kycVerificationView.onKycDetail(d.o(responseModel, ResKYCDetail::class.java))

            13 -> kycVerificationView.onKycSubmitResponse(d.o(responseModel, BaseResponse::class.java))
            14 -> kycVerificationView.onKycUploadResponse(d.o(responseModel, BaseResponse::class.java))
            // 1414 is the verify result, kept apart from 14 (upload), though both parse to
            // BaseResponse.
            1414 -> kycVerificationView.onKycVerifyResponse(d.o(responseModel, BaseResponse::class.java))


        }
    }

    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        kycVerificationView.onRequestFailed(errorMessage, requestCode, errorCode)
    }

    val requestManager: RequestManager
        get() = if (kycVerificationView is BaseFragment) {
             kycVerificationView.cache
        } else {
            (kycVerificationView as BaseAct).taskTracker
        }
}
