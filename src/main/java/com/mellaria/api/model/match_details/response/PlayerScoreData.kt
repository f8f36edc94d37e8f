/*
 * Holds one player's scoring record for a match. The per-score breakdown stays a raw JsonElement,
 * so its shape is not fixed by this class.
 */
package com.mellaria.api.model.match_details.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlayerScoreData : Serializable {
    @SerializedName("nMatchId")
    var matchId: String? = null

    @SerializedName("nPlayerId")
    var playerId: Long? = null

    @SerializedName("oScores")
    var scores: JsonElement? = null

    @SerializedName("nTotalPoints")
    var totalPoints: Double? = null
}
