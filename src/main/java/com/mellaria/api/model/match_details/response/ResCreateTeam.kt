/*
 * Response wrapper whose data key is read as a plain string, null when missing.
 */
package com.mellaria.api.model.match_details.response

import com.mellaria.api.model.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResCreateTeam : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: String? = null
}
