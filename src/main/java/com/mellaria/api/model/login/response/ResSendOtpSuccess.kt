/*
 * Response for sending an OTP; it adds nothing to the shared base response.
 */
package com.mellaria.api.model.login.response

import com.mellaria.api.model.BaseResponse

class ResSendOtpSuccess : BaseResponse()
