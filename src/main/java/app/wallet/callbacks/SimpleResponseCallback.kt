/*
 * Delivers either a plain BaseResponse or a failure with a message and codes.
 */
package app.wallet.callbacks

import com.mellaria.api.model.BaseResponse

interface SimpleResponseCallback {
    fun onSimpleResponse(baseResponse: BaseResponse)
    fun onRequestFailed(message: String, errorCode: Int, requestCode: Int)
}
