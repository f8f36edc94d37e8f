/*
 * Callbacks that HomePresenter drives: one method for each successful request code, plus showAlert
 * for any failed call.
 */
package app.home.view

import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.home.response.ResMatchList
import com.mellaria.api.model.home.response.ResNotificationList
import com.google.gson.JsonElement

interface HomeView {

    /**
     * Receives every failed request, with the code of the request that failed and the HTTP status.
     */
    fun showAlert(error: String, requestCode: Int, statusCode: Int)

    fun showMatchResponseError(jsonResponse: JsonElement)

    fun showLeaderboardResponseError(jsonResponse: JsonElement)

    fun showUpcomingMatches(list: ResMatchList)

    fun showRecentMatches(list: ResMatchList)

    fun onBannerList(response: ResBannerList)

    fun showNotifications(response: ResNotificationList)

    fun showNotificationCount(response: JsonElement)
}
