/*
 * Serializable innings record naming batting and bowling teams, declared flag, innings number,
 * completed overs and team list.
 */
package com.mellaria.api.model.pointsdata.innings

import java.io.Serializable

data class InningsResModel(
    val batting_team: String,
    val bowling_team: String,
    val is_declared: Boolean,
    val number: Int,
    val overs_completed: Int,
    val teams: List<Team>
): Serializable
