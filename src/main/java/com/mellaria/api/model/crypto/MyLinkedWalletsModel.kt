/*
 * Response envelope whose data lists MyLinkedWallet records, or null when the payload carries
 * none.
 */
package com.mellaria.api.model.crypto

import com.mellaria.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class MyLinkedWalletsModel: BaseResponse() {
    @SerializedName("data")
    var data: List<MyLinkedWallet>? = null
}
