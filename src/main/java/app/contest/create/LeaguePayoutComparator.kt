/*
 * Orders leagues by their total payout amount under the callback's current payoutKey. sortType 0
 * sorts ascending, 1 sorts descending, and any other value throws NullPointerException.
 */
package app.contest.create

import com.mellaria.api.model.match_details.LeaguesModel

class LeaguePayoutComparator(private val sortType: Int, private val contestCallback: ContestCallback) : Comparator<LeaguesModel> {

    override fun compare(o1: LeaguesModel, o2: LeaguesModel): Int {
        when (sortType) {
            0 -> return compareValues(
                o1.getTotalPayoutAmount(contestCallback.payoutKey),
                o2.getTotalPayoutAmount(contestCallback.payoutKey)
            )
            // Descending order comes from swapping the operands, not from negating the result.
            1 -> return compareValues(
                o2.getTotalPayoutAmount(contestCallback.payoutKey),
                o1.getTotalPayoutAmount(contestCallback.payoutKey)
            )
            else -> throw NullPointerException()
        }
    }
}
