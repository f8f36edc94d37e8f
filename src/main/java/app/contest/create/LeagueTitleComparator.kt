/*
 * Orders leagues by ascending titlePosition, then by ascending position when titles tie, so (1,3)
 * precedes (1,5).
 */
package app.contest.create

import com.mellaria.api.model.match_details.LeaguesModel

object LeagueTitleComparator : Comparator<LeaguesModel> {
    override fun compare(o1: LeaguesModel, o2: LeaguesModel): Int {
        val titleResult = o1.titlePosition.compareTo(o2.titlePosition)
        return if (titleResult == 0) o1.position.compareTo(o2.position)
        else titleResult
    }
}
