/*
 * Orders leagues for sorting. Types 0 to 2 sort ascending by remaining entries, winner percentage
 * and price; 3 to 5 sort the same keys descending.
 */
package app.contest.create

import com.mellaria.api.model.match_details.LeaguesModel

class LeagueComparator(private val sortType : Int) : Comparator<LeaguesModel> {
    override fun compare(o1: LeaguesModel?, o2: LeaguesModel?): Int {
        when(sortType){
            // Null elements fail at the !! checks, and an unknown sortType throws
            // NullPointerException.
            0 -> return compareValues(o1!!.remainingEntries, o2!!.remainingEntries)
            1 -> return compareValues(o1!!.winnerPercentageInNumber, o2!!.winnerPercentageInNumber)
            2 -> return compareValues(o1!!.price, o2!!.price)
            3 -> return compareValues(o2!!.remainingEntries, o1!!.remainingEntries)
            4 -> return compareValues(o2!!.winnerPercentageInNumber, o1!!.winnerPercentageInNumber)
            5 -> return compareValues(o2!!.price, o1!!.price)
            else -> throw NullPointerException()
        }
    }
}
