package app.more.points

import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Orders primitive points first, sorted by name; object (range) points tie with each other, so
 * their relative order depends on the sort being stable. Entries without a point go last.
 */
object PointSystemComparator : Comparator<PointSystem> {

    override fun compare(p1: PointSystem, p2: PointSystem): Int {
        return if (p1.point != null && (p1.point is JsonPrimitive) && p2.point != null && (p2.point is JsonPrimitive)) {
            (p1.name ?: "").compareTo(p2.name ?: "")
        } else if (p1.point != null && (p1.point is JsonObject) && p2.point != null && (p2.point is JsonObject)) {
            0
        } else if (p1.point != null && (p1.point is JsonPrimitive) && p2.point != null && (p2.point is JsonObject)) {
            -1
        } else if (p1.point != null && p2.point == null) {
            -1
        } else if (p1.point == null && p2.point == null) {
            0
        } else {
            1
        }
    }
}
