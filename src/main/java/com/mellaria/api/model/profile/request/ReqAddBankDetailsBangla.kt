/*
 * Request body with three account-number fields that start as empty strings instead of null, so
 * Gson writes every key even when it is never set.
 */
package com.mellaria.api.model.profile.request

import com.google.gson.annotations.SerializedName

class ReqAddBankDetailsBangla {
    @SerializedName("rocket_acc")
    var rocketAccNo: String = ""

    @SerializedName("nagad_acc")
    var nagadAccNo: String = ""

    @SerializedName("bikash_acc")
    var bKashAccNo: String = ""
}
