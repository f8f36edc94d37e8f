/*
 * Statistics response in which data holds a match count and a contest count, both read as nullable
 * strings and not as numbers.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResStatistics : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ResData? = null

    inner class ResData : Serializable {
        @SerializedName("matches_count")
        var matchesCount: String? = null

        @SerializedName("contests_count")
        var contestsCount: String? = null
    }
}
