package com.mellaria.api.model.pointsdata.pointssystem

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import com.mellaria.api.model.pointsdata.JsonSerialForm
import java.io.Serializable

/**
 * Every field is nullable, and a range counts as present when either end is set. The point is a
 * Gson element, so the entry is serialized as its JSON.
 */
class PointSystem : Serializable {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("minimum_value")
    var minimumValue: String? = null

    @SerializedName("attribute_range_from")
    var attributeRangeFrom: String? = null

    @SerializedName("attribute_range_to")
    var attributeRangeTo: String? = null

    /**
     * Point is held as a JsonElement rather than text and is turned into a string only through asString.
     */
    @SerializedName("point")
    var point: JsonElement? = null

    @SerializedName("bonus")
    var bonus: String? = null

    // Ranged entries are shown as "from - to", others by their name.
    val displayName: String
        get() = if (attributeRangeFrom != null || attributeRangeTo != null) {
            "${attributeRangeFrom ?: ""} - ${attributeRangeTo ?: ""}"
        } else name ?: ""

    // Ranged entries show their bonus, others the point value.
    val displayPoint: String
        get() = if (attributeRangeFrom != null || attributeRangeTo != null) {
            // With a range set, a missing bonus gives an empty string and the point value is never
            // used.
            bonus ?: ""
        } else point?.takeIf { it.isJsonPrimitive }?.asString ?: ""

    private fun writeReplace(): Any = JsonSerialForm(this)
}
