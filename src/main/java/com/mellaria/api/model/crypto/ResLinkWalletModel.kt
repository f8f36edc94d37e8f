/*
 * Response envelope returning one MyLinkedWallet in data, or null if the field is absent.
 */
package com.mellaria.api.model.crypto

import com.mellaria.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class ResLinkWalletModel : BaseResponse() {
    @SerializedName("data")
    var data: MyLinkedWallet? = null
}
