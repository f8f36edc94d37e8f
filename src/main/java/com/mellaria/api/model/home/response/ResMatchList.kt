/*
 * Wraps the API response whose "data" array holds matches, and sortByDate and sortByDateDesc
 * reorder that list.
 */
package com.mellaria.api.model.home.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.MatchModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResMatchList : BaseResponse(), Serializable {

    @SerializedName("data")
    var data: ArrayList<MatchModel?>? = null
}
