/*
 * A category's template as Gson maps it: numeric id, display name, image and column text.
 */
package com.mellaria.api.model.leaderboard.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class LeaderboardDetail : Serializable {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("column_text")
    var columnText: String? = null

    /**
     * Reads the "info" key; the property name does not match the JSON key.
     */
    @SerializedName("info")
    var termsConditionsHtml: String? = null

}
