package com.mellaria.api.model.pointsdata.pointssystem

import com.google.gson.JsonObject
import com.mellaria.api.model.pointsdata.JsonSerialForm
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each element's points come as a raw JsonObject, so Gson leaves its keys untouched and readers
 * must pick them out by name themselves. The model is serialized as its JSON.
 */
data class PointElementModel(
        @SerializedName("name")
        @Expose
        val name: String,

        @SerializedName("point")
        @Expose
        val point: JsonObject,

        ) : Serializable {
    private fun writeReplace(): Any = JsonSerialForm(this)
}
