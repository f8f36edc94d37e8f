/*
 * Compares two players by one stat, reversing the order for keys five and up.
 */
package app.contest.create

import com.mellaria.api.model.match_details.MyTeamPlayerModel

/**
 * Orders player-stats rows by one column: keys 0-4 ascending and 5-9 descending, over points,
 * selected-by, captain, vice-captain and 12th-man counts (key % 5).
 */
class SortComparator(private val key: Int) : Comparator<MyTeamPlayerModel> {
    override fun compare(o1: MyTeamPlayerModel, o2: MyTeamPlayerModel): Int {
        // Example: key 7 gives 7 % 5 = 2, the captain count, sorted descending; key 2 sorts the
        // same column ascending.
        val column: (MyTeamPlayerModel) -> Comparable<*>? = when (key % 5) {
            0 -> { p -> p.actualPoints }
            1 -> { p -> p.playerTakenCount }
            2 -> { p -> p.captainTakenCount }
            3 -> { p -> p.viceCaptainTakenCount }
            else -> { p -> p.twelfthManTakenCount }
        }
        // compareValues ranks null lowest, so nulls lead when ascending and trail when descending.
        return if (key < 5) compareValues(column(o1), column(o2)) else compareValues(column(o2), column(o1))
    }
}
