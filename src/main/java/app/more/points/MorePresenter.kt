/*
 * Turns network responses for the "more" screens into calls on a MoreView, picking the branch by
 * the request code each fetch method attaches to its call. A fetch method builds a call through a
 * RequestManager, enqueues it with an ApiCallback that carries this presenter and a code, and
 * files the call under the caller's simple class name. Answers come back through onSuccess or
 * onError. Code 77 is parsed by hand from a JSON tree into a sorted PointSystem list. The
 * RequestManager is taken from the view, so the view must also be a BaseFragment or BaseAct.
 */
package app.more.points

import app.base.BaseAct
import app.base.BaseFragment
import app.more.view.MoreView
import app.network.api.ApiCallback
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.util.AppHelpers
import com.mellaria.api.model.more.response.ResCss
import com.mellaria.api.model.more.response.ResOfferList
import com.mellaria.api.model.more.response.ResSiteContent
import com.mellaria.api.model.more.response.ResStaticContent
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class MorePresenter(private val moreView: MoreView) : ResponseListener<Any> {

    /**
     * Codes other than 39, 40, 77, 50 and 501 match no branch and are dropped without any view
     * call.
     */
    override fun onSuccess(responseModel: Any, requestCode: Int, responseCode: Int) {
        when (requestCode) {
            39 ->
                moreView.showStaticContent(AppHelpers.findObject(responseModel, ResStaticContent::class.java))

            40 ->
                moreView.showOffers(AppHelpers.findObject(responseModel, ResOfferList::class.java))

            77 -> {
                // This cast throws if the response for code 77 is not a JsonElement.
                val res = (responseModel as JsonElement)
                val pointSystemList = ArrayList<PointSystem>()
                // Each key of the top-level "data" object names one point rule, whose object
                // carries a "name" and a "point".
                val data = AppHelpers.getJsonObject(res, "data")
                if (data != null) {
                    val iterator = data.keySet().iterator()
                    while (iterator.hasNext()) {
                        val pointKey: String = iterator.next()
                        // Keys whose value is not an object are skipped.
                        if (AppHelpers.getJsonObject(data, pointKey) != null) {
                            try {
                                // The type of "point" picks the shape. An object holds range
                                // entries keyed by category, and a primitive is a flat rule.
                                // Anything else, such as null or an array, adds nothing.
                                val value = AppHelpers.getJsonObject(data, pointKey)?.get("point")
                                if (value != null && value is JsonObject) {
                                    // Range based points: one entry per range
                                    var categoryIterator = value.asJsonObject.keySet().iterator()
                                    while (categoryIterator.hasNext()) {
                                        val catKey: String = categoryIterator.next()
                                        val rangePoint = value.asJsonObject.get(catKey)
                                        // For example, a rule
                                        // {"name":"Run","point":{"a":{…},"b":{…}}} yields two
                                        // entries. Both are named Run, and each carries its own
                                        // minimum, range and bonus fields.
                                        val pointSystem = PointSystem()
                                        pointSystem.name =
                                            AppHelpers.getJsonObject(data, pointKey)?.let { AppHelpers.getString(it, "name") }
                                        pointSystem.minimumValue =
                                            AppHelpers.getString(rangePoint, "minimum_value")
                                        pointSystem.attributeRangeFrom =
                                            AppHelpers.getString(rangePoint, "attribute_range_from")
                                        pointSystem.attributeRangeTo =
                                            AppHelpers.getString(rangePoint, "attribute_range_to")
                                        pointSystem.bonus = AppHelpers.getString(rangePoint, "bonus")
                                        // Each entry stores the whole range object, not its own
                                        // rangePoint. The comparator relies on this being a
                                        // JsonObject to place these entries after the primitive
                                        // ones.
                                        pointSystem.point = value
                                        pointSystemList.add(pointSystem)
                                    }
                                } else if (value != null && value is JsonPrimitive) {
                                    // A primitive point maps the whole rule object straight into a
                                    // single PointSystem.
                                    pointSystemList.add(
                                        AppHelpers.findObject(
                                            AppHelpers.getJsonObject(data, pointKey),
                                            PointSystem::class.java
                                        )
                                    )
                                }
                            } catch (e: Exception) {
                                // A failure inside one rule is only printed, and the loop moves on
                                // to the next key. Range entries already added for that rule stay
                                // in the list.
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // Sorting puts primitive-point entries before the range entries, which keeps each rule's
                // ranges next to each other.
                pointSystemList.sortWith(PointSystemComparator)
                // If "data" is missing, the view still receives an empty list.
                moreView.showPointSystems(pointSystemList)
            }

            50 ->
                moreView.showSiteContent(AppHelpers.findObject(responseModel, ResSiteContent::class.java))

            // Unlike the other branches, this one casts directly, so the response for 501 must
            // already be a ResCss.
            501 ->
                moreView.showCss(responseModel as ResCss)
        }
    }

    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        moreView.showError(errorMessage, requestCode, errorCode)
    }

    /**
     * Every fetch method files its call under the caller's simple class name, so all calls from
     * one screen share one tag in the RequestManager.
     */
    fun requestCss(key: String, javaClass: Class<*>) {
        val requestManager = presenter
        val currentCall = requestManager.getApi().getMoreModule().getCss(key)
        currentCall.enqueue(ApiCallback(this, 501))
        val tagName = javaClass.simpleName
        requestManager.addCall(tagName, currentCall)
    }

    /** The server's static pages (code 39), filed under the caller's class name. */
    fun fetchStaticContent(javaClass: Class<*>) {
        val call = presenter.getApi().getMoreModule().getStaticContent()
        call.enqueue(ApiCallback(this, 39))
        presenter.addCall(javaClass.simpleName, call)
    }

    /** The offers list (code 40). */
    fun getOfferList(javaClass: Class<*>) {
        val call = presenter.getApi().getMoreModule().getOfferList()
        call.enqueue(ApiCallback(this, 40))
        presenter.addCall(javaClass.simpleName, call)
    }

    /** One site page by its key (code 50). */
    fun requestSiteContent(key: String, javaClass: Class<*>) {
        val call = presenter.getApi().getMoreModule().getSiteContent(key)
        call.enqueue(ApiCallback(this, 50))
        presenter.addCall(javaClass.simpleName, call)
    }

    /** The point rules of one game and format (code 77, parsed in onSuccess). */
    fun getPointSystems(gameCategory: String, format: String, javaClass: Class<*>) {
        // This presenter is passed as the listener, so the response to fetchPoints also arrives
        // through onSuccess.
        presenter.fetchPoints(gameCategory, format, this, javaClass)
    }

    /**
     * The view must be a BaseFragment or a BaseAct; any other implementation fails the cast.
     */
    private val presenter: RequestManager
        get() = if (moreView is BaseFragment) moreView.cache else (moreView as BaseAct).taskTracker
}
