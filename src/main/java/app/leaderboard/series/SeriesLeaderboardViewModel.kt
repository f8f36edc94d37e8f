/*
 * Holds the leaderboard series state for one game category. getSeriesLeaderboardList fetches the
 * series through the repo's processRequest wrapper, then refills seriesList and seriesNames in
 * place and clears loading2. getSeriesLeaderboard raises loading and starts categoryListCoroutine
 * for a single series.
 */
package app.leaderboard.series

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.mellaria.api.model.leaderboard.response.LeaderboardCategory
import com.mellaria.api.model.leaderboard.response.LeaderboardSeries
import com.mellaria.api.model.leaderboard.response.ResLeaderboardSeries
import kotlinx.coroutines.launch

class SeriesLeaderboardViewModel(val gameCategory: String, val repo: SeriesLeaderboardRepo) :
    BaseViewModel<SeriesLeaderboardRepo>(repo) {

    val seriesList = MutableLiveData<ArrayList<LeaderboardSeries>>(arrayListOf())
    val categoryList = MutableLiveData<ArrayList<LeaderboardCategory>>(arrayListOf())
    val seriesNames = MutableLiveData<ArrayList<String>>(arrayListOf())
    val loading2 = MutableLiveData(false)

    fun getSeriesLeaderboardList() {
        viewModelScope.launch {
            val response = repo.processRequest { repo.listFetchCoroutine(gameCategory) }
            (response as ResLeaderboardSeries?)?.data?.seriesList.orEmpty().filterNotNull().let {
                seriesList.value?.clear()
                seriesList.value?.addAll(it)
                // Assigning the same instance back notifies observers; clear and addAll alone
                // change the list without notifying them.
                seriesList.value = seriesList.value

                seriesNames.value?.clear()
                // Names stay index-aligned with seriesList because a null name becomes an empty
                // string instead of being skipped.
                seriesNames.value?.addAll(it.map { series -> series.seriesName ?: "" })
                seriesNames.value = seriesNames.value
            }
            // loading2 is cleared whether or not the fetch returned any series.
            loading2.postValue(false)
        }
    }

    /**
     * Loads the categories of one series; loading stays on until categoryListCoroutine ends.
     */
    fun getSeriesLeaderboard(series: LeaderboardSeries) {
        loading.value = true
        viewModelScope.launch { categoryListCoroutine(series) }
    }
}
