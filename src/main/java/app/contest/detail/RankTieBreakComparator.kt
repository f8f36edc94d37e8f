/*
 * Uses the wrapped comparator, and on a tie orders by rank, lowest first, so rank breaks equal
 * points.
 */
package app.contest.detail

import com.mellaria.api.model.match_details.MyTeamModel

class RankTieBreakComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val result = comparator.compare(o1, o2)
        return if (result == 0) compareValues((o1 as MyTeamModel).rank, (o2 as MyTeamModel).rank) else result
    }
}
