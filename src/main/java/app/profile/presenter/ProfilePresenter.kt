/*
 * Loads profile, dashboard and leaderboard data and uploads a profile picture for a
 * ProfileCallback view, routing each answer by request code. The pendingRequests counter is shared
 * by all request methods and both listener methods. Each request method raises it, and each
 * onSuccess or onError lowers it, so a fragment's progress view hides only after the last reply.
 * Errors also dismiss a fragment's progress dialog and show its message at once, whatever is still
 * pending, before the alert that every view gets.
 */
package app.profile.presenter

import app.base.BaseAct
import app.base.BaseFragment
import app.network.api.ApiCallback
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.wallet.callbacks.ProfileCallback
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.response.ResDashboard
import com.mellaria.api.model.profile.response.ResLeaderShipBoard
import com.mellaria.api.model.profile.response.ResPrivateLeagueCommission
import com.mellaria.api.model.profile.response.ResProfile
import com.mellaria.api.model.profile.response.ResStatistics
import com.mellaria.api.service.ProfileModule
import app.util.AppHelpers
import com.google.gson.JsonElement
import java.io.File
import retrofit2.Call

/**
 * This class is the presenter class for the profile view.
 *
 */
class ProfilePresenter(private var profileView: ProfileCallback) : ResponseListener<Any> {
    /**
     * The counter stays balanced only if each started request produces exactly one onSuccess or
     * onError call.
     */
    private var pendingRequests = 0

    override fun onSuccess(responseModel: Any, requestCode: Int, eventCode: Int) {
        // The counter drops before dispatch. For example, after fetchDashboard and fetchProfile it
        // is 2, the first reply brings it to 1 and the second to 0.
        pendingRequests--
        when (requestCode) {
            9 ->
                profileView.onProfile(AppHelpers.findObject(responseModel, ResProfile::class.java))
            11 -> {
                profileView.onProfileResponse(AppHelpers.findObject(responseModel, BaseResponse::class.java))
            }
            10 -> {
                profileView.onDashboard(AppHelpers.findObject(responseModel, ResDashboard::class.java))
            }
            48 -> {
                profileView.onStatistics(AppHelpers.findObject(responseModel, ResStatistics::class.java))
            }
            38 -> {
                profileView.onLeaderboard(AppHelpers.findObject(responseModel, ResLeaderShipBoard::class.java))
            }
            92 -> {
                profileView.onLeagueCommission(AppHelpers.findObject(responseModel, ResPrivateLeagueCommission::class.java))
            }
        }

        // Only a BaseFragment view has its progress view hidden, and only when no counted request
        // remains.
        if(pendingRequests==0 && profileView is BaseFragment){

            (profileView as BaseFragment).hideProgressView()
        }
    }

    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        // An error dismisses the dialog even if other requests are still pending, so later
        // successes arrive without it.
        pendingRequests--
        if(profileView is BaseFragment){
            (profileView as BaseFragment).dismissProgressDialog()
            (profileView as BaseFragment).showErrorMessage(errorMessage)
        }

        // Fragment views therefore see both their own error message and this alert.
        profileView.showAlert(errorMessage, requestCode, errorCode)

    }

    /**
     * Code 10 brings the dashboard back as ResDashboard through onDashboard.
     */
    fun fetchDashboard(javaClass:Class<*>) {
        pendingRequests++
        val requestManager:RequestManager=requestManager

        val profileModule:ProfileModule=requestManager.getApi().getProfileModule()

        val dashboardApiCall:Call<JsonElement> = profileModule.getDashboardDetail()

        dashboardApiCall.enqueue(ApiCallback(this, 10))

        requestManager.addCall(javaClass.simpleName, dashboardApiCall)


    }

    /**
     * The RequestManager builds and enqueues this request with the presenter as listener, and the
     * increment counts it like the others.
     */
    fun fetchProfile(javaClass: Class<*>) {
        pendingRequests++
        requestManager.fetchProfileInfo(this, javaClass)
    }

    /**
     * Code 38 returns ResLeaderShipBoard through onLeaderboard.
     */
    fun getLeaderShipBoard(javaClass: Class<*>) {
        pendingRequests++
        val call = requestManager.getApi().getProfileModule().getLeaderShipBoard()
        call.enqueue(ApiCallback(this, 38))
        requestManager.addCall(javaClass.simpleName, call)
    }

    /** Uploads the cropped picture as the "profile-pic" document; the answer comes as code 11. */
    fun uploadProfilePicture(file: File, javaClass: Class<*>) {
        // File.extension is the text after the last dot of the name, or empty if there is none.
        // The reply comes back parsed as a BaseResponse for onProfileResponse.
        pendingRequests++
        requestManager.uploadDocument("profile-pic", file, file.extension, null, null, this, 11, javaClass)
    }

    /**
     * Any view that is not a BaseFragment is cast to BaseAct, which throws ClassCastException for
     * other types.
     */
    val requestManager: RequestManager
        get() {
            val requestManager: RequestManager
            if (profileView is BaseFragment) {
                requestManager = (profileView as BaseFragment).cache
            } else {
                requestManager = (profileView as BaseAct).taskTracker
            }
            return requestManager
        }


}
