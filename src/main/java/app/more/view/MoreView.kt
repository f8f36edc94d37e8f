/*
 * Callbacks through which MorePresenter hands parsed responses to a screen. Static content, offers
 * and point systems have empty defaults, so an implementer must supply only site content, CSS and
 * error handling.
 */
package app.more.view

import com.mellaria.api.model.more.response.ResCss
import com.mellaria.api.model.more.response.ResOfferList
import com.mellaria.api.model.more.response.ResSiteContent
import com.mellaria.api.model.more.response.ResStaticContent
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem

interface MoreView {
    fun showStaticContent(staticContent: ResStaticContent) {}

    fun showOffers(offerList: ResOfferList) {}

    fun showSiteContent(siteContent: ResSiteContent)

    fun showCss(css: ResCss)

    fun showError(errorMessage: String, requestCode: Int, errorCode: Int)

    /**
     * Point systems arrive already sorted, primitive-point entries first.
     */
    fun showPointSystems(pointSystems: ArrayList<PointSystem>) {}
}
