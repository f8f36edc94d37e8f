package app.more.points

import a2.i.n.d
import app.base.BaseAct
import app.base.BaseFrag
import app.more.view.MoreView
import app.network.api.ApiCallback
import app.network.api.RequestManager
import app.network.api.ResponseListener
import com.mellaria.api.model.more.response.ResCss
import com.mellaria.api.model.more.response.ResOfferList
import com.mellaria.api.model.more.response.ResSiteContent
import com.mellaria.api.model.more.response.ResStaticContent
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import k.i.e.m.e.k.u0
import k.i.f.o
import k.i.f.r
import k.i.f.t

class MorePresenter(private val moreView: MoreView) : ResponseListener<Any> {

    override fun onSuccess(responseModel: Any, requestCode: Int, responseCode: Int) {
        // Request codes pick how the untyped response is converted; an unknown code is silently
        // ignored.
        when (requestCode) {
            39 ->
                moreView.showStaticContent(d.o(responseModel, ResStaticContent::class.java))

            40 ->
                moreView.showOffers(d.o(responseModel, ResOfferList::class.java))

            77 -> {
                // This cast throws if the response for code 77 is not an o.
                val res = (responseModel as o)
                val pointSystemList = ArrayList<PointSystem>()
                val data = d.O0(res, "data")
                if (data != null) {
                    // Each key under "data" is one point rule; its "point" field decides whether
                    // it expands into several entries or maps to one.
                    val iterator = data.s().iterator()
                    while (iterator.hasNext()) {
                        val pointKey: String = iterator.next()
                        if (d.O0(data, pointKey) != null) {
                            try {
                                val value = d.O0(data, pointKey)?.o("point")
                                if (value != null && value is r) {
                                    // Range based points: one entry per range
                                    var categoryIterator = value.i().s().iterator()
                                    while (categoryIterator.hasNext()) {
                                        val catKey: String = categoryIterator.next()
                                        val rangePoint = value.i().o(catKey)
                                        val pointSystem = PointSystem()
                                        pointSystem.name =
                                            d.O0(data, pointKey)?.let { d.Q0(it, "name") }
                                        pointSystem.minimumValue =
                                            d.P0(rangePoint, "minimum_value")
                                        pointSystem.attributeRangeFrom =
                                            d.P0(rangePoint, "attribute_range_from")
                                        pointSystem.attributeRangeTo =
                                            d.P0(rangePoint, "attribute_range_to")
                                        pointSystem.bonus = d.P0(rangePoint, "bonus")
                                        pointSystem.point = value
                                        pointSystemList.add(pointSystem)
                                    }
                                } else if (value != null && value is t) {
                                    // A t-typed point maps the whole rule object straight into a
                                    // single PointSystem.
                                    pointSystemList.add(
                                        d.o(
                                            d.O0(data, pointKey),
                                            PointSystem::class.java
                                        )
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // Sorting puts t-typed entries before the range entries, which keeps each rule's
                // ranges next to each other.
                u0.B1(pointSystemList, PointSystemComparator)
                // The view always receives a list, empty when "data" is missing or every rule
                // failed.
                moreView.showPointSystems(pointSystemList)
            }

            50 ->
                moreView.showSiteContent(d.o(responseModel, ResSiteContent::class.java))

            501 ->
                moreView.showCss(responseModel as ResCss)
        }
    }

    override fun onError(errorMessage: String, requestCode: Int, errorCode: Int) {
        moreView.showError(errorMessage, requestCode, errorCode)
    }

    /**
     * The call is registered under the caller's simple class name so the request manager can track
     * it by that tag.
     */
    fun requestCss(key: String, javaClass: Class<*>) {
        val requestManager = presenter
        // Throws if the client has no more module configured.
        val currentCall = requestManager.client.moreModule!!.getCss(key)
        currentCall.enqueue(ApiCallback(this, 501))
        val tagName = javaClass.simpleName
        requestManager.addRequest(tagName, currentCall)
    }

    /**
     * The view must be a BaseFrag or a BaseAct; any other implementation fails the cast.
     */
    private val presenter: RequestManager
        get() = if (moreView is BaseFrag) moreView.cache else (moreView as BaseAct).taskTracker
}
