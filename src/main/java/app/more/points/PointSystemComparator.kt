package app.more.points

import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import k.i.f.r
import k.i.f.t

/**
 * Orders t-typed points first, sorted by name; r-typed points tie with each other, so their
 * relative order depends on the sort being stable.
 */
object PointSystemComparator : Comparator<PointSystem> {

    override fun compare(p1: PointSystem, p2: PointSystem): Int {
        return if (p1.point != null && (p1.point is t) && p2.point != null && (p2.point is t)) {
            (p1.name ?: "").compareTo(p2.name ?: "")
        } else if (p1.point != null && (p1.point is r) && p2.point != null && (p2.point is r)) {
            0
        } else if (p1.point != null && (p1.point is t) && p2.point != null && (p2.point is r)) {
            -1
        } else {
            1
        }
    }
}
