/*
 * Gson model of the payout account details; each field stays null when its key is missing from the
 * answer.
 */
package com.mellaria.api.model.profile

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The user's payout accounts: a bank account (India) or bKash / Nagad / Rocket wallets (Bangladesh).
 * The keys are the ones the edit requests send.
 */
class BankUser : Serializable {
    /**
     * Every field is a string, so account numbers keep any leading zeros.
     */
    @SerializedName("bank_name")
    var bankName: String? = null

    @SerializedName("bank_ac_name")
    var bankAccountName: String? = null

    @SerializedName("ac_no")
    var bankAccountNo: String? = null

    @SerializedName("ifsc")
    var ifsc: String? = null

    @SerializedName("bikash_acc")
    var bkashAccountNo: String? = null

    @SerializedName("nagad_acc")
    var nagadAccountNo: String? = null

    @SerializedName("rocket_acc")
    var rocketAccountNo: String? = null
}
