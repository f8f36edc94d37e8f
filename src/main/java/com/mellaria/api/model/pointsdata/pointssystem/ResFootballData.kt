/*
 * Holds a football points table parsed from JSON by Gson, with one nullable SimplePointModel per
 * scoring rule such as minutes played, goals by position, clean sheets, cards and goals conceded.
 * Each Kotlin property is bound to its snake_case JSON key through @SerializedName, so renaming a
 * property leaves the JSON mapping unchanged, while editing a key string changes which JSON field
 * is read.
 */
package com.mellaria.api.model.pointsdata.pointssystem

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResFootballData(
    @Expose @SerializedName("played_55_minutes_or_more_bonus")
    var played55MinutesOrMoreBonus: SimplePointModel?,
    @Expose @SerializedName("played_less_than_55_minutes_bonus")
    var playedLessThan55MinutesBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_goal_scored_forward_bonus")
    var forEveryGoalScoredForwardBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_goal_scored_midfielder_bonus")
    var forEveryGoalScoredMidfielderBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_goal_scored_defender_bonus")
    var forEveryGoalScoredDefenderBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_goal_scored_gk_bonus")
    var forEveryGoalScoredGkBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_assist_bonus")
    var forEveryAssistBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_10_passes_completed_bonus")
    var forEvery10PassesCompletedBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_2_shots_on_target_bonus")
    var forEvery2ShotsOnTargetBonus: SimplePointModel?,
    @Expose @SerializedName("clean_sheet_midfielder_bonus")
    var cleanSheetMidfielderBonus: SimplePointModel?,
    @Expose @SerializedName("clean_sheet_defender_bonus")
    var cleanSheetDefenderBonus: SimplePointModel?,
    @Expose @SerializedName("clean_sheet_gk_bonus")
    var cleanSheetGkBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_3_shots_saved_gk_bonus")
    var forEvery3ShotsSavedGkBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_penalty_saved_gk_bonus")
    var forEveryPenaltySavedGkBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_3_successful_tackles_made_bonus")
    var forEvery3SuccessfulTacklesMadeBonus: SimplePointModel?,
    @Expose @SerializedName("yellow_card_bonus")
    var yellowCardBonus: SimplePointModel?,
    @Expose @SerializedName("red_card_bonus")
    var redCardBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_own_goal_bonus")
    var forEveryOwnGoalBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_2_goal_conceded_defender_bonus")
    var forEvery2GoalConcededDefenderBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_2_goal_conceded_gk_bonus")
    var forEvery2GoalConcededGkBonus: SimplePointModel?,
    @Expose @SerializedName("for_every_penalty_missed_bonus")
    var forEveryPenaltyMissedBonus: SimplePointModel?
    ) : Serializable
