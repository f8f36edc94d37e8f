package com.mellaria.api.model.sign_up.response

import com.mellaria.api.model.BaseResponse

import java.io.Serializable

/**
 * model class for Response for Send OTP.
 * */
class ResOTPSend : BaseResponse(), Serializable
