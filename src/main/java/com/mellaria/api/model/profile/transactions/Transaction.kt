/*
 * Maps one transaction record from JSON. Gson fills each property from the key in its
 * SerializedName annotation and leaves it null when that key is absent, so amounts and totals may
 * all be null. isCredit works out the direction from the type text alone.
 */
package com.mellaria.api.model.profile.transactions

import java.io.Serializable
import java.util.Locale

import com.google.gson.annotations.SerializedName

class Transaction : Serializable {

    @SerializedName("amount")
    var amount: Float? = null

    @SerializedName("bonus")
    var bonus: Float? = null

    @SerializedName("cash")
    var cash: String? = null

    @SerializedName("activity_date")
    var date: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("order_status")
    var orderStatus: String? = null

    @SerializedName("particular")
    var particular: String? = null

    @SerializedName("total_bonus")
    var total_bonus: String? = null

    @SerializedName("total_cash")
    var total_cash: String? = null

    @SerializedName("transaction_type")
    var transactionType: String? = null

    @SerializedName("type")
    var type: String? = null

    /**
     * Lowercases type with the default locale and looks for "cr" anywhere in it, so "CR" or
     * "Credit" gives true and "Debit" gives false. A null type gives false through the == true
     * check.
     */
    fun isCredit(): Boolean {

        return type?.lowercase(Locale.getDefault())?.contains("cr") == true
    }
}
