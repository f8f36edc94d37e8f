/*
 * Orders players by playerPoints from highest to lowest, and compareValues places null points
 * last.
 */
package app.contest.detail

import com.mellaria.api.model.match_details.MyTeamPlayerModel
import java.util.Comparator

class PlayerPointsComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as MyTeamPlayerModel).playerPoints, (o1 as MyTeamPlayerModel).playerPoints)
    }
}
