/*
 * Receives the results of ForgotPasswordPresenter's requests: replies tagged 6, 46 and 8 reach the
 * three typed callbacks, and every failure reaches onError with its tag.
 */
package app.auth.view

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.login.response.ResSendOtpSuccess
import com.mellaria.api.model.login.response.ResVerifyEmailNumber

/**
 * Callbacks used by ForgotPasswordPresenter, one per reply code.
 */
interface ForgotPasswordView {

    fun onOtpSent(response: ResSendOtpSuccess)

    fun onEmailVerified(response: ResVerifyEmailNumber)

    fun onResponse(response: BaseResponse)

    fun onError(errorMessage: String, errorTag: Int, totalCode: Int)
}
