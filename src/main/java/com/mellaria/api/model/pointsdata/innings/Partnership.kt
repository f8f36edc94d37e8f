/*
 * Immutable value holding one partnership's runs, overs, start, end, wicket number and players.
 */
package com.mellaria.api.model.pointsdata.innings

data class Partnership(
    val dismissed_player: String,
    val end: Double,
    val overs: Int,
    val players: List<Player>,
    val runs: Int,
    val start: Double,
    val wicket_number: Int
)
