/*
 * Innings batting totals with per-player and partnership lists; run_rate is kept as a string.
 */
package com.mellaria.api.model.pointsdata.innings

data class Batting(
    val balls_faced: Int,
    val fours: Int,
    val partnerships: List<Partnership>,
    val players: List<Player>,
    val run_rate: String,
    val runs: Int,
    val sixes: Int
)
