/*
 * Gson target for a response whose "teams" key holds a list of MyTeamModel.
 */
package com.mellaria.api.model.match_details

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class ResMyTeam : Serializable {
    @SerializedName("teams")
    var teamList : ArrayList<MyTeamModel>? = null
}
