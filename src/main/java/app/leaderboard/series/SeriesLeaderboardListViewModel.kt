/*
 * Holds the ranks shown for one leaderboard category. fetchRankList turns loading on and starts
 * myRankCoroutine. That coroutine reads category, puts the user's own rank first and passes the
 * list to updateRankList. If category is null, nothing is updated and only loading is turned off.
 */
package app.leaderboard.series

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.mellaria.api.model.leaderboard.response.LeaderboardCategory
import com.mellaria.api.model.leaderboard.response.LeaderboardRank
import kotlinx.coroutines.launch

class SeriesLeaderboardListViewModel(val repo: SeriesLeaderboardRepo) : BaseViewModel<SeriesLeaderboardRepo>(repo) {
    val rankList = MutableLiveData<ArrayList<LeaderboardRank>>(arrayListOf())
    val emptyState = MutableLiveData(false)
    var category: LeaderboardCategory? = null

    /**
     * Drops null entries, e.g. [a, null, b] becomes [a, b]. emptyState turns true when none are
     * left.
     */
    fun updateRankList(rankList: ArrayList<LeaderboardRank?>) {
        this.rankList.value?.clear()
        this.rankList.value?.addAll(rankList.filterNotNull())
        // Setting the same list again is what notifies observers of the in-place changes.
        this.rankList.value = this.rankList.value
        emptyState.value = this.rankList.value?.isEmpty() ?: true
    }

    /**
     * Loads the category's ranks with the user's own rank on top; loading stays on until
     * myRankCoroutine ends.
     */
    fun fetchRankList() {
        loading.value = true
        viewModelScope.launch { myRankCoroutine() }
    }
}
