/*
 * Declares the callbacks a signup screen receives for OTP sending and verification, user
 * registration, base responses, and errors that carry a message, a code and an impact value.
 */
package app.signup.callback

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.sign_up.response.ResOTPSend
import com.mellaria.api.model.sign_up.response.ResOTPVerify
import com.mellaria.api.model.sign_up.response.ResRegisterUser

interface ChangePasswordView {

    fun onOtpSent(otpSent: ResOTPSend)

    fun onOtpVerified(otpSent: ResOTPVerify)

    fun onError(msg: String, code: Int, impact: Int)

    fun onRegisterSuccess(userData: ResRegisterUser)

    fun onBaseResponse(error: BaseResponse)

}
