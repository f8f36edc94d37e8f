package app.signup.callback

import com.mellaria.api.model.BaseResponse

/**
 * Minimal callback pair for screens that only report API errors and responses.
 */
interface HostScreen {

    fun onApiError(msg: String, code: Int, impact: Int)

    fun onResponse(error: BaseResponse)
}
