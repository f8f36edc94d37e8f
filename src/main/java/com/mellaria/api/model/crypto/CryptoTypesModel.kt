/*
 * Response envelope whose data holds a list of Wallet entries, or null when absent.
 */
package com.mellaria.api.model.crypto

import com.mellaria.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class CryptoTypesModel: BaseResponse() {
    @SerializedName("data")
    var data: List<Wallet>? = null
}
