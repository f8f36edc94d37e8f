package com.mellaria.api.model.pointsdata.innings

import java.io.Serializable

/**
 * Both sides are nullable, so an innings may carry only one of bowling or batting figures.
 */
data class TeamStatistics(
    val bowling: Bowling?,
    val batting: Batting?
) : Serializable
