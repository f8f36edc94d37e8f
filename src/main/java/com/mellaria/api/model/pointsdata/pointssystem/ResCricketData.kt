/*
 * Holds a cricket points table that Gson parses from JSON, mapping each bonus key named in
 * @SerializedName onto a nullable property. Most categories use SimplePointModel, but the strike
 * rate and economy entries use PointElementModel, whose points stay a raw JsonObject that readers
 * must look up by key. Every property is val, so a parsed table is not changed in place.
 */
package com.mellaria.api.model.pointsdata.pointssystem

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResCricketData(
        @SerializedName("2_wicket_bonus")
        @Expose
        val two_wicket_bonus: SimplePointModel?,

        @SerializedName("3_wicket_bonus")
        val three_wicket_bonus: SimplePointModel?,

        @SerializedName("5_wicket_bonus")
        val five_wicket_bonus: SimplePointModel?,

        @SerializedName("30_wicket_bonus")
        val thirty_run_bonus: SimplePointModel?,

        @SerializedName("boundary_hit_bonus")
        val boundary_hit_bonus: SimplePointModel?,

        @SerializedName("catches_bonus")
        val catches_bonus: SimplePointModel?,

        @SerializedName("century_bonus")
        val century_bonus: SimplePointModel?,

        @SerializedName("double_century_bonus")
        val double_century_bonus: SimplePointModel?,

        @SerializedName("half_century_bonus")
        val half_century_bonus: SimplePointModel?,

        @SerializedName("maiden_bonus")
        val maiden_bonus: SimplePointModel?,

        @SerializedName("over_bonus")
        val over_bonus: SimplePointModel?,

        @SerializedName("run_score_bonus")
        val run_score_bonus: SimplePointModel?,

        @SerializedName("runout_bonus")
        val runout_bonus: SimplePointModel?,

        @SerializedName("score_duck_bonus")
        val score_duck_bonus: SimplePointModel?,

        @SerializedName("six_hit_bonus")
        val six_hit_bonus: SimplePointModel?,

        @SerializedName("wicket_bonus")
        val wicket_bonus: SimplePointModel?,

        @SerializedName("stump_bonus")
        val stump_bonus: SimplePointModel?,

        @SerializedName("strike_rate_bonus")
        val strike_rate_bonus: PointElementModel?,

        @SerializedName("economy_bonus")
        val economy_bonus: PointElementModel?,

        ) : Serializable
