/*
 * Response adding to BaseResponse a LeaguesModel read from the data key, left null when that key
 * is missing.
 */
package com.mellaria.api.model.match_details.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.match_details.LeaguesModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResCreatePrivateContest : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: LeaguesModel? = null

}
