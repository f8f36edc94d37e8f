/*
 * Request body with a nullable match id and contest code, sent under snake_case JSON keys.
 */
package com.mellaria.api.model.private_league.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReqCheckContestCode : Serializable {

    @SerializedName("match_id")
    var matchId: String? = null

    @SerializedName("contest_code")
    var contestCode: String? = null
}
