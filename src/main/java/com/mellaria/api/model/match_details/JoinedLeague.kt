/*
 * Plain data class, not mapped by Gson, that tracks a join count and the team ids joined for one
 * league id; equality compares all three fields.
 */
package com.mellaria.api.model.match_details

data class JoinedLeague(

    val leagueID: String,
    var joinCount: Int,
    var joinTeamIDs: MutableList<String>
)
