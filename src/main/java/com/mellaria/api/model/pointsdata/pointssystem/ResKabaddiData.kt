/*
 * Holds the kabaddi scoring rules read from JSON by Gson, with one SimplePointModel for each
 * scoring event: lineup appearances, raids, tackles, all-outs and green, yellow and red cards.
 * Each property takes its JSON key from the aliased SerializedName annotation. The aliased Expose
 * annotation keeps it included when Gson skips unexposed fields.
 */
package com.mellaria.api.model.pointsdata.pointssystem

import com.google.gson.annotations.Expose as a
import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

/**
 * Java serialization of this class works only because SimplePointModel, held by every property, is
 * also Serializable.
 */
data class ResKabaddiData(
    @a
    @c("being_part_of_the_starting_7")
    val beingPartOfTheStarting7: SimplePointModel,
    @a
    @c("making_a_substitute_appearance")
    val makingASubstituteAppearance: SimplePointModel,

    @a
    @c("each_successful_raid_touch_point")
    val eachSuccessfulRaidTouchPoint: SimplePointModel,
    @a
    @c("raid_bonus")
    val raidBonus: SimplePointModel,
    @a
    @c("each_successful_tackle")
    val eachSuccessfulTackle: SimplePointModel,
    @a
    @c("each_unsuccessful_raid")
    val eachUnsuccessfulRaid: SimplePointModel,
    @a
    @c("super_tackle")
    val superTackle: SimplePointModel,
    @a
    @c("pushing_all_out")
    val pushingAllOut: SimplePointModel,

    @a
    @c("getting_all_out")
    val gettingAllOut: SimplePointModel,
    @a
    @c("green_card")
    val greenCard: SimplePointModel,
    @a
    @c("yellow_card")
    val yellowCard: SimplePointModel,
    @a
    @c("red_card")
    val redCard: SimplePointModel
) : Serializable
