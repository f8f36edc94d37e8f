/*
 * Loads one series' leaderboard detail and copies its non-null categories into categoryList. A
 * null response or a missing list counts as empty. Then loading is turned off.
 */
package app.leaderboard.series

import com.mellaria.api.model.leaderboard.response.LeaderboardSeries
import com.mellaria.api.model.leaderboard.response.ResLeaderboardSeriesDetail

suspend fun SeriesLeaderboardViewModel.categoryListCoroutine(series: LeaderboardSeries) {
    val response = repo.processRequest {
        repo.api.getSeriesLeaderboardDetail(series.id.toString())
    } as ResLeaderboardSeriesDetail?
    //prepare data
    val categories = response?.data?.categoryList?.filterNotNull() ?: listOf()

    categoryList.value?.clear()
    categoryList.value?.addAll(categories)
    // Reassigning the same list notifies observers, which the in-place clear and addAll do not.
    categoryList.value = categoryList.value
    loading.postValue(false)
}
