/*
 * Sends home-screen requests and routes their replies to a HomeView. Each fetch method builds a
 * call from the RequestManager, enqueues it with an ApiCallback tagged with a request code, and
 * registers it under the caller's class simple name. onSuccess switches on that code to parse the
 * body, sort match lists and call the matching view method, while onError passes every failure to
 * showAlert. The view must be a BaseFragment or a BaseAct, or requestManager fails.
 */
package app.home.presenter

import app.base.BaseAct
import app.base.BaseFragment
import app.home.view.HomeView
import app.network.api.ApiCallback
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.util.AppHelpers
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.home.response.ResMatchList
import com.mellaria.api.model.home.response.ResNotificationList
import com.mellaria.api.model.home.response.sortByDate
import com.mellaria.api.model.home.response.sortByDateDesc
import com.google.gson.JsonElement

@Suppress("UNCHECKED_CAST")
class HomePresenter(homeView: HomeView) : ResponseListener<Any> {

    /**
     * Every callback dereferences this with !!, so a reply arriving while it is null throws.
     */
    private var view: HomeView? = homeView

    /**
     * Codes not listed in the when are ignored, and each listed code fixes how responseModel is
     * read, either parsed by findObject or cast to JsonElement.
     */
    override fun onSuccess(responseModel: Any, requestCode: Int, statusCode: Int) {
        when (requestCode) {
            REQ_NOTIFICATION -> view!!.showNotifications(
                AppHelpers.findObject(
                    responseModel,
                    ResNotificationList::class.java
                )
            )
            REQ_UPCOMING_LIST_HOME -> {
                val resMatchList = AppHelpers.findObject(
                    responseModel, ResMatchList::class.java
                )
                resMatchList.data?.let {
                    it.sortByDate()
                }
                // The cast expects data to be a mutable list; a single match or none needs no
                // reordering.
                val matchList = resMatchList.data as MutableList<MatchModel>?
                if (matchList != null && matchList.size > 1) {
                    // sortWith is stable, so matches with equal topMatch keep the date order set
                    // just above.
                    matchList.sortWith(TopMatchComparator())
                }
                view!!.showUpcomingMatches(resMatchList)
            }
            REQ_RECENT_LIST_HOME -> {
                val resMatchList: ResMatchList =
                    AppHelpers.findObject(responseModel, ResMatchList::class.java)
                resMatchList.data?.let {
                    it.sortByDateDesc()
                }
                view!!.showRecentMatches(resMatchList)
            }
            REQ_BANNER_LIST -> {
                val resBannerApi = AppHelpers.findObject(
                    responseModel, ResBannerList::class.java
                )
                view!!.onBannerList(resBannerApi)
            }
            // These three codes pass the raw JSON through to the view without parsing it.
            REQ_NOTIFICATION_COUNT -> view!!.showNotificationCount(responseModel as JsonElement)
            REQ_LEADERBOARD_ERROR -> view!!.showLeaderboardResponseError(responseModel as JsonElement)
            REQ_RECENT_LIST_HOME_ERROR -> view!!.showMatchResponseError(responseModel as JsonElement)
        }
    }

    /**
     * The request code goes along so the view can tell which call failed.
     */
    override fun onError(errorMessage: String, requestCode: Int, statusCode: Int) {
        view!!.showAlert(errorMessage, requestCode, statusCode)
    }

    // orders matches by topMatch, highest first
    private class TopMatchComparator : kotlin.Comparator<MatchModel> {

        /**
         * The arguments are swapped in compareValues, which gives descending order; compareValues
         * ranks null lowest, so matches without topMatch end up last.
         */
        override fun compare(r: MatchModel, l: MatchModel): Int {
            return compareValues(l.topMatch, r.topMatch)
        }
    }

    /**
     * Any view that is not a BaseFragment is cast to BaseAct, and that cast throws for other
     * types.
     */
    val requestManager: RequestManager
        get() {
            return if (view is BaseFragment) {
                (view as BaseFragment).cache
            } else {
                (view as BaseAct).taskTracker
            }
        }

    /**
     * The reply comes back under REQ_NOTIFICATION_COUNT as raw JSON.
     */
    fun loadNotificationCount(javaClass: Class<*>) {
        // A local copy evaluates the getter once, so the call is enqueued and registered on the
        // same manager.
        val requestManager = requestManager
        val call =
            requestManager.getApi().getHomeModule().getNotificationCount()
        call.enqueue(ApiCallback(this, REQ_NOTIFICATION_COUNT))
        requestManager.addCall(javaClass.simpleName, call)
    }

    /** One page of notifications: [limit] rows from [offset]; the reply comes back under REQ_NOTIFICATION. */
    fun getNotifications(limit: Int, offset: Int, javaClass: Class<*>) {
        // The body is built from key/value pairs, e.g. limit 20 and offset 40 asks for the third
        // page of 20.
        val call = requestManager.getApi().getHomeModule()
            .getNotifications(requestManager.buildJsonBody("limit", limit, "offset", offset))
        call.enqueue(ApiCallback(this, REQ_NOTIFICATION))
        requestManager.addCall(javaClass.simpleName, call)
    }

    /** Upcoming matches of one sport; the reply comes back sorted under REQ_UPCOMING_LIST_HOME. */
    fun getUpcomingMatches(gameCategory: String, javaClass: Class<*>) {
        val call = requestManager.getApi().getHomeModule().getUpcomingMatchList(gameCategory)
        call.enqueue(ApiCallback(this, REQ_UPCOMING_LIST_HOME))
        requestManager.addCall(javaClass.simpleName, call)
    }

    /** Banners of the home screen; the reply comes back under REQ_BANNER_LIST. */
    fun fetchBanners(javaClass: Class<*>) {
        val call = requestManager.getApi().getHomeModule().getBannersList("home")
        call.enqueue(ApiCallback(this, REQ_BANNER_LIST))
        requestManager.addCall(javaClass.simpleName, call)
    }

    /**
     * onSuccess uses these codes to tell replies apart, so each one must stay unique.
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
