package app.home.presenter

import a2.i.n.d
import app.base.BaseAct
import app.base.BaseFrag
import app.home.view.HomeView
import app.network.api.ApiCallback
import app.network.api.RequestManager
import app.network.api.ResponseListener
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.home.response.ResMatchList
import com.mellaria.api.model.home.response.ResNotificationList
import com.mellaria.api.model.home.response.sortByDate
import com.mellaria.api.model.home.response.sortByDateDesc
import k.i.f.o

/**
 * Responses arrive untyped and are converted per request code below.
 */
@Suppress("UNCHECKED_CAST")
class HomePresenter(homeView: HomeView) : ResponseListener<Any> {

    private var view: HomeView? = homeView

    /**
     * Unknown request codes are ignored; every handled branch assumes the view is still set.
     */
    override fun onResponse(responseModel: Any, requestCode: Int, statusCode: Int) {
        when (requestCode) {
            REQ_NOTIFICATION -> view!!.showNotifications(
                d.o(
                    responseModel,
                    ResNotificationList::class.java
                )
            )
            REQ_UPCOMING_LIST_HOME -> {
                val resMatchList = d.o(
                    responseModel, ResMatchList::class.java
                )
                // Sort by date first; the stable sortWith below keeps date order among equal
                // topMatch values.
                resMatchList.data?.let {
                    it.sortByDate()
                }
                val matchList: MutableList<MatchModel>? = resMatchList.data
                // Lists of zero or one match need no reordering.
                if (matchList != null && matchList.size > 1) {
                    matchList.sortWith(TopMatchComparator())
                }
                view!!.showUpcomingMatches(resMatchList)
            }
            REQ_RECENT_LIST_HOME -> {
                val resMatchList: ResMatchList =
                    d.o(responseModel, ResMatchList::class.java)
                resMatchList.data?.let {
                    it.sortByDateDesc()
                }
                view!!.showRecentMatches(resMatchList)
            }
            REQ_BANNER_LIST -> {
                val resBannerApi = d.o(
                    responseModel, ResBannerList::class.java
                )
                view!!.onBannerList(resBannerApi)
            }
            // The three codes below pass the raw JSON object through without conversion.
            REQ_NOTIFICATION_COUNT -> view!!.showNotificationCount(responseModel as o)
            REQ_LEADERBOARD_ERROR -> view!!.showLeaderboardResponseError(responseModel as o)
            REQ_RECENT_LIST_HOME_ERROR -> view!!.showMatchResponseError(responseModel as o)
        }
    }

    override fun onError(errorMessage: String, requestCode: Int, statusCode: Int) {
        view!!.showAlert(errorMessage, requestCode, statusCode)
    }

    // orders matches by topMatch, highest first
    private class TopMatchComparator : kotlin.Comparator<MatchModel> {

        /**
         * Arguments are swapped into compareValues, so larger topMatch sorts first; nulls sort
         * last.
         */
        override fun compare(r: MatchModel, l: MatchModel): Int {
            return compareValues(l.topMatch, r.topMatch)
        }
    }

    /**
     * Throws ClassCastException if the view is neither a BaseFrag nor a BaseAct.
     */
    private val requestManager: RequestManager
        get() {
            return if (view is BaseFrag) {
                (view as BaseFrag).cache
            } else {
                (view as BaseAct).taskTracker
            }
        }

    fun loadNotificationCount(javaClass: Class<*>) {
        val requestManager = requestManager
        val call =
            requestManager.apiClient.homeModule!!.notificationCount
        call.enqueue(ApiCallback(this, REQ_NOTIFICATION_COUNT))
        // Registered under the caller's simple class name so it can be tracked with that screen's
        // other calls.
        requestManager.addCall(javaClass.simpleName, call)
    }

    /**
     * Codes must stay distinct, since onResponse dispatches on them alone.
     */
    companion object {
        const val REQ_NOTIFICATION: Int = 81
        const val REQ_RECENT_LIST_HOME: Int = 83
        const val REQ_UPCOMING_LIST_HOME: Int = 23
        const val REQ_RECENT_LIST_HOME_ERROR: Int = 84
        const val REQ_BANNER_LIST: Int = 58
        const val REQ_NOTIFICATION_COUNT: Int = 80
        const val REQ_LEADERBOARD_ERROR: Int = 85
    }
}
