/*
 * Immutable batting entry for one player, where statistics stays a raw Gson JsonElement that
 * callers must parse themselves.
 */
package com.mellaria.api.model.pointsdata.innings

import com.google.gson.JsonElement

data class Player(
    val id: String,
    val name: String,
    val nickname: String,
    val order: Int,
    val statistics: JsonElement,
    val balls_faced: Int,
    val runs: Int,
    val strike_rate: Double
)
