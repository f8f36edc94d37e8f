/*
 * Gson model adding the list of transactions under "data" to BaseResponse's fields; the list is
 * null when "data" is missing.
 */
package com.mellaria.api.model.profile.transactions

import com.mellaria.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

/**
 * One passbook page.
 */
class TransactionResponseModel : BaseResponse() {
    @SerializedName("data")
    var transactions: List<Transaction>? = null
}
