/*
 * Innings bowling totals, extras breakdown and per-player list; overs is an Int, not fractional.
 */
package com.mellaria.api.model.pointsdata.innings

data class Bowling(
    val byes: Int,
    val dot_balls: Int,
    val extras: Int,
    val leg_byes: Int,
    val maidens: Int,
    val overs: Int,
    val players: List<Player>,
    val wickets: Int,
    val wides: Int
)
