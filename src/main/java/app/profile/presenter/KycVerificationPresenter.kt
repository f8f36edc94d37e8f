/*
 * Fetches KYC details and uploads two-sided identity documents for a KycCallback view, dispatching
 * answers by request code. Reads and the first upload go through the view's RequestManager, taken
 * from a fragment's cache or an activity's task tracker. Uploads chain: a private anonymous
 * listener waits for the front image and only then starts the back image, with this presenter as
 * the listener for the second step. Replies are parsed into ResKYCDetail or BaseResponse for the
 * matching view callback, and every error ends in onRequestFailed.
 */
package app.profile.presenter

import app.util.AppHelpers
import app.base.BaseAct
import app.base.BaseFragment
import app.network.api.ApiCallback
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.wallet.callbacks.KycCallback
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.response.ResKYCDetail
import org.json.JSONException
import java.io.File

/**
 * Presenter implementation for kyc verification screen.
 */
class KycVerificationPresenter(private val kycVerificationView: KycCallback) : ResponseListener<Any> {

    @Throws(JSONException::class)
    override fun onSuccess(responseModel: Any, requestCode: Int, eventCode: Int) {
        // A code with no branch produces no callback.
        when (requestCode) {
            59 -> kycVerificationView.onKycDetail(AppHelpers.findObject(responseModel, ResKYCDetail::class.java))

            13 -> kycVerificationView.onKycSubmitResponse(AppHelpers.findObject(responseModel, BaseResponse::class.java))
            14 -> kycVerificationView.onKycUploadResponse(AppHelpers.findObject(responseModel, BaseResponse::class.java))
            1414 -> kycVerificationView.onKycVerifyResponse(AppHelpers.findObject(responseModel, BaseResponse::class.java))


        }
    }

    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        // Failures from the chained front upload also arrive here through the inner listener.
        kycVerificationView.onRequestFailed(errorMessage, requestCode, errorCode)
    }

    /**
     * Smart casts work because the view is a val. A view that is neither a BaseFragment nor a
     * BaseAct throws ClassCastException when this is read.
     */
    val requestManager: RequestManager
        get() = if (kycVerificationView is BaseFragment) {
             kycVerificationView.cache
        } else {
            (kycVerificationView as BaseAct).taskTracker
        }

    /**
     * Code 59 returns the details parsed as ResKYCDetail to onKycDetail.
     */
    fun getKYCDetails(javaClass: Class<*>) {
        val call = requestManager.getApi().getProfileModule().getKYCDocDetails()
        call.enqueue(ApiCallback(this, 59))
        requestManager.addCall(javaClass.simpleName, call)
    }

    /** Uploads both sides of the Aadhaar card; the reply comes to onKycSubmitResponse (13). */
    fun verifyID(front: File, back: File, frontExtension: String, backExtension: String, authToken: String?, javaClass: Class<*>) =
        uploadIdProof(null, front, back, frontExtension, backExtension, 13, javaClass)

    /** Uploads the NID number with both sides of the card; the reply comes to onKycVerifyResponse (1414). */
    fun submitNIDVerifyDetail(idNo: String, front: File, back: File, frontExtension: String, backExtension: String, authToken: String?, javaClass: Class<*>) =
        uploadIdProof(idNo, front, back, frontExtension, backExtension, 1414, javaClass)

    /** Front side first; the back side follows once the front is stored, and its reply is the answer. */
    private fun uploadIdProof(idNo: String?, front: File, back: File, frontExtension: String, backExtension: String, requestCode: Int, javaClass: Class<*>) {
        // The front image goes up with its own listener rather than this presenter, so its success
        // only triggers the back upload and never reaches the view.
        requestManager.uploadDocument("id-proof-front", front, frontExtension, null, idNo, object : ResponseListener<Any> {
            // requestCode here is the callback's own parameter, the code reported for the front
            // upload, and it shadows the outer parameter.
            override fun onSuccess(responseModel: Any, requestCode: Int, statusCode: Int) =
                requestManager.uploadDocument("id-proof-back", back, backExtension, null, idNo, this@KycVerificationPresenter, requestCode, javaClass)

            // If the front upload fails, the back image is never sent, and the view sees the error
            // through onRequestFailed.
            override fun onError(errorMessage: String, requestCode: Int, statusCode: Int) =
                this@KycVerificationPresenter.onError(errorMessage, requestCode, statusCode)
        }, requestCode, javaClass)
    }
}
