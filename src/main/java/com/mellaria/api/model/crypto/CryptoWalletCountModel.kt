/*
 * Response envelope whose data holds one WalletCount, or null when the payload omits it.
 */
package com.mellaria.api.model.crypto

import com.mellaria.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class CryptoWalletCountModel: BaseResponse() {
    @SerializedName("data")
    var data: WalletCount? = null
}
