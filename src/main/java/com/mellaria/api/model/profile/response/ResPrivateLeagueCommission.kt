/*
 * Response for private league commission, where data holds a name and a percent and the percent is
 * kept as a string. Neither class here implements Serializable.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class ResPrivateLeagueCommission : BaseResponse() {
    @SerializedName("data")
    var data: PrivateLeagueCommission? = null

    inner class PrivateLeagueCommission {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("percent")
        var percent: String? = null
    }
}
