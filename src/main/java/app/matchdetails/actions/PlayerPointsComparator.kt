/*
 * Ranks player pairs for sorting by the sum of both players' points.
 */
package app.matchdetails.actions

import com.mellaria.api.model.match_details.MyTeamPlayerModel

// Orders player pairs by their combined actual points, highest first
class PlayerPointsComparator : Comparator<Pair<MyTeamPlayerModel, MyTeamPlayerModel>> {
    override fun compare(lhs: Pair<MyTeamPlayerModel, MyTeamPlayerModel>, rhs: Pair<MyTeamPlayerModel, MyTeamPlayerModel>): Int {
        // The sum starts from the first player, so a null first score yields 0 whatever the second
        // has. For example, (40.0, null) gives 40.0, but (null, 30.0) gives 0.0.
        val d1 = (lhs.first.actualPoints?.let { t -> t + (lhs.second.actualPoints ?: 0.0) }) ?: 0.0
        val d2 = (rhs.first.actualPoints?.let { t -> t + (rhs.second.actualPoints ?: 0.0) }) ?: 0.0
        return compareValues(d2, d1)
    }

}
