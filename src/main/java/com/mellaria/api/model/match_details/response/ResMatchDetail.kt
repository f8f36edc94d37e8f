/*
 * Holds the array under the leagues key, one LeaguesModel per entry; null when the key is absent.
 */
package com.mellaria.api.model.match_details.response

import com.mellaria.api.model.match_details.LeaguesModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResMatchDetail : Serializable {

    @SerializedName("leagues")
    var leagueList: ArrayList<LeaguesModel>? = null

}
