/*
 * Receives KYC results: the detail as ResKYCDetail, and submit, verify and upload as BaseResponse;
 * failures come through onRequestFailed.
 */
package app.wallet.callbacks

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.response.ResKYCDetail
import org.json.JSONException

interface KycCallback {

    fun onKycDetail(kycBasicDetail: ResKYCDetail)

    /**
     * JSONException is declared, so Java callers must catch or declare it.
     */
    @Throws(JSONException::class)
    fun onKycSubmitResponse(kycSubmitResponse: BaseResponse)

    @Throws(JSONException::class)
    fun onKycVerifyResponse(kycVerifyResponse: BaseResponse)

    @Throws(JSONException::class)
    fun onKycUploadResponse(kycUploadResponse: BaseResponse)

    fun onRequestFailed(message: String, errorCode: Int, requestCode: Int)
}
