/*
 * Immutable, Java-serializable team identity whose statistics default to null when omitted.
 */
package com.mellaria.api.model.pointsdata.innings

import java.io.Serializable

data class Team(
    val abbreviation: String,
    val id: String,
    val name: String,
    val statistics: TeamStatistics? = null):
    Serializable
