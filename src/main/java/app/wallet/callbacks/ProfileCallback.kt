/*
 * Receives league commission, dashboard, leaderboard, profile and statistics results, plus a plain
 * BaseResponse through onProfileResponse. Errors come through showAlert with a message, error code
 * and request code.
 */
package app.wallet.callbacks

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.response.ResDashboard
import com.mellaria.api.model.profile.response.ResLeaderShipBoard
import com.mellaria.api.model.profile.response.ResPrivateLeagueCommission
import com.mellaria.api.model.profile.response.ResProfile
import com.mellaria.api.model.profile.response.ResStatistics

interface ProfileCallback {
    fun onLeagueCommission(privateLeagueCommission: ResPrivateLeagueCommission)
    fun onDashboard(dashboardResponse: ResDashboard)
    fun onLeaderboard(leaderShipBoard: ResLeaderShipBoard)
    fun showAlert(message: String, errorCode: Int, requestCode: Int)
    /**
     * The argument here is a ResProfile, and onStatistics below receives a ResStatistics.
     */
    fun onProfile(depositResponse: ResProfile)
    fun onStatistics(depositResponse: ResStatistics)
    fun onProfileResponse(baseResponse: BaseResponse)
}
