/*
 * KYC response that does not extend BaseResponse, so it declares its own message and type keys
 * next to a data list of KYCDetailModel.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.profile.KYCDetailModel

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResKYCDetail : Serializable {
     @SerializedName("data")
     var data: ArrayList<KYCDetailModel> = ArrayList()

     @SerializedName("message")
     var message: String? = null

     @SerializedName("type")
     var type: String? = null

}
