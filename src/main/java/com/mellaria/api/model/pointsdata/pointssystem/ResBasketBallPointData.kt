/*
 * Holds a basketball points table that Gson fills from JSON, with one nullable SimplePointModel
 * per scoring category, matched by the key given in @SerializedName.
 */
package com.mellaria.api.model.pointsdata.pointssystem

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Properties are var, so callers can swap a category after parsing, and a null value stands for a
 * category that is not present.
 */
data class ResBasketBallPointData(
        @SerializedName("point_scored")
        @Expose
        var pointScored: SimplePointModel?,

        @SerializedName("rebounds")
        @Expose
        var reBounds: SimplePointModel?,

        @SerializedName("assist")
        @Expose
        var assist: SimplePointModel?,

        @SerializedName("steals")
        @Expose
        var steals: SimplePointModel?,

        @SerializedName("blocks")
        @Expose
        var blocks: SimplePointModel?,

        @SerializedName("turnover")
        @Expose
        var turnOver: SimplePointModel?,

) : Serializable
