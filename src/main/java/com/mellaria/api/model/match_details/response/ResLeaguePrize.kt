/*
 * Wraps the array under the leaguePrize key as LeaguePrice items; null when the key is absent.
 */
package com.mellaria.api.model.match_details.response

import com.mellaria.api.model.match_details.LeaguePrice
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResLeaguePrize : Serializable {

    @SerializedName("leaguePrize")
    var leaguePrice: ArrayList<LeaguePrice>? = null

}
