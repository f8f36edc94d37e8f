package com.mellaria.api.model.pointsdata.innings

import com.mellaria.api.model.pointsdata.JsonSerialForm
import java.io.Serializable

/**
 * Both sides are nullable, so an innings may carry only one of bowling or batting figures. The
 * figures (players' statistics are Gson elements) are serialized as their JSON.
 */
data class TeamStatistics(
    val bowling: Bowling?,
    val batting: Batting?
) : Serializable {
    private fun writeReplace(): Any = JsonSerialForm(this)
}
