/*
 * Serializable Gson model of a league category, made of a name and its text, both empty by
 * default.
 */
package com.mellaria.api.model.match_details

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LeagueCategoryInfo : Serializable {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("text")
    var text: String = ""
}
