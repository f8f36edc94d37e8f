/*
 * Request body for adding bank details, where each nullable field is written by Gson under its own
 * snake_case JSON key.
 */
package com.mellaria.api.model.profile.request

import com.google.gson.annotations.SerializedName

class ReqAddBankDetails {
    @SerializedName("ifsc")
    var ifsc: String? = null

    @SerializedName("ac_no")
    var acNo: String? = null

    @SerializedName("bank_ac_name")
    var bankAcName: String? = null

    @SerializedName("bank_name")
    var bankName: String? = null

    @SerializedName("branch_name")
    var branchName: String? = null
}
