/*
 * Orders teams by totalPoints, highest first, casting both values to MyTeamModel.
 */
package app.contest.detail

import com.mellaria.api.model.match_details.MyTeamModel

class PointsComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return (o2 as MyTeamModel).totalPoints
            .compareTo((o1 as MyTeamModel).totalPoints)
    }
}
