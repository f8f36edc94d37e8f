package app.leaderboard.series

import com.mellaria.api.model.leaderboard.response.ResSeriesLeaderBoardMyRank

/**
 * Puts the user's own rank first, marked myRank, without a duplicate entry.
 */
suspend fun SeriesLeaderboardListViewModel.myRankCoroutine() {
    val response = repo.processRequest {
        repo.api.getSeriesLeaderBoardMyRank(category?.id ?: "")
    } as ResSeriesLeaderBoardMyRank?
    val rank = response?.myLeaderBoard
    //add this user rank data and prepare view data
    category?.leaderboardRankList?.let { list ->
        rank?.apply {
            isMyRank = true
            //remove if user in data list
            for (item in list) {
                // Only the first match is removed; the break also prevents modifying the list
                // during further iteration.
                if (item?.user?.id == this.user?.id) {
                    list.remove(item)
                    break
                }
            }
            list.add(0, this)//add current rank at the top of the list
        }
        // Runs even when no rank came back, showing the category list unchanged.
        updateRankList(list)
    }
    // Loading is cleared only when the category has a rank list.
    loading.postValue(false)
}
